/*
 * Hands a DownloadZalnovelAppAction to the injected GrandCentralDispatch as soon as its window
 * body is populated, then closes that window. The body uses the transparent_ui layout. The
 * dispatcher field stays null until the application component injects it inside
 * initializeAndPopulateBody.
 */
package com.pelriria.apps.downloadsentioapps;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelriria.ZalnovelApplication;
import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.dispatch.action.DownloadZalnovelAppAction;
import com.pelriria.os.R;
import com.zalnovel.framework.PelririaApi;
import com.zalnovel.framework.ui.WindowConfig;

import javax.inject.Inject;

public class DownloadZalnovelAppImpl extends PelririaApi {

    /**
     * Filled by ZalnovelApplication's component, which sets the field directly. It is null before
     * initializeAndPopulateBody runs.
     */
    @Inject
    GrandCentralDispatch grandCentralDispatch;

    public DownloadZalnovelAppImpl(Context context, Intent intent, int appId) {
        super(context, intent, appId);
    }

    @Override
    public int getAppBodyLayoutXml() {
        return R.layout.transparent_ui;
    }

    @Override
    public void initializeAndPopulateBody(View view) {
        // Injection must come before the dispatch on the next line, or grandCentralDispatch is
        // still null.
        ZalnovelApplication.getComponent(context).inject(this);
        grandCentralDispatch.dispatch(new DownloadZalnovelAppAction());
        ((DownloadZalnovelApps)context).close(appId);
    }

    @Override
    public WindowConfig getWindowConfiguration() {
        return new WindowConfig(0, 0, false);
    }
}
