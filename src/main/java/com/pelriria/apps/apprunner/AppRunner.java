/*
 * Hosts the app-runner window. Each requested app id gets a new AppRunnerImpl built from this
 * stub, its launch intent and its shared preferences, and the window gets layout params holding
 * only the id and zeros.
 */
package com.pelriria.apps.apprunner;

import com.zalnovel.framework.PelririaApi;
import com.zalnovel.framework.ui.PelririaAppFrameworkStub;
import com.zalnovel.framework.ui.PelririaFramework;
import com.zalnovel.framework.ui.Window;

public class AppRunner extends PelririaAppFrameworkStub {

    @Override
    public PelririaApi getPelririaAppInstance(int appId) {
        // Nothing is cached here, so every call builds a separate instance.
        return new AppRunnerImpl(this, launchIntent, appId, mSharedPreference);
    }

    @Override
    public PelririaFramework.StandOutLayoutParams getParams(int id, Window window) {
        return new PelririaFramework.StandOutLayoutParams(id, 0, 0,
                0, 0, 0, 0);

    }

}
