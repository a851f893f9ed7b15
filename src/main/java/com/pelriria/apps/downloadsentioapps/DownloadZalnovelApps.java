/*
 * Hosts the window that triggers a download action. Each app id gets a new DownloadZalnovelAppImpl
 * built from this stub and its launch intent, with layout params holding only the id and zeros.
 */
package com.pelriria.apps.downloadsentioapps;

import com.zalnovel.framework.PelririaApi;
import com.zalnovel.framework.ui.PelririaAppFrameworkStub;
import com.zalnovel.framework.ui.PelririaFramework;
import com.zalnovel.framework.ui.Window;

public class DownloadZalnovelApps extends PelririaAppFrameworkStub {

    @Override
    public PelririaApi getPelririaAppInstance(int appId) {
        // Passing this stub as the context is what lets the impl cast it back to
        // DownloadZalnovelApps to close its window.
        return new DownloadZalnovelAppImpl(this, launchIntent, appId);
    }

    @Override
    public PelririaFramework.StandOutLayoutParams getParams(int id, Window window) {
        return new PelririaFramework.StandOutLayoutParams(id, 0, 0,
                0, 0, 0, 0);

    }

}
