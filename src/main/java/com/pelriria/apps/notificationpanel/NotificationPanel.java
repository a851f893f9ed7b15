/*
 * Hosts the notification panel as a full-screen window with the focus indicator disabled. One
 * NotificationPanelImpl is created lazily and then reused for every later app id. Through
 * ServiceComponentProvider, the impl's ServiceComponent is exposed to code that only holds this
 * stub.
 */
package com.pelriria.apps.notificationpanel;

import com.pelriria.di.ServiceComponentProvider;
import com.pelriria.di.services.ServiceComponent;
import com.zalnovel.framework.PelririaApi;
import com.zalnovel.framework.constants.PelririaFrameworkFlags;
import com.zalnovel.framework.ui.PelririaAppFrameworkStub;
import com.zalnovel.framework.ui.PelririaFramework;
import com.zalnovel.framework.ui.Window;

public class NotificationPanel extends PelririaAppFrameworkStub implements ServiceComponentProvider {

    /**
     * Created on the first getPelririaAppInstance call and never replaced, so every window shares
     * one impl and one ServiceComponent.
     */
    private NotificationPanelImpl app;

    /**
     * Overwritten on every getPelririaAppInstance call. The cached impl keeps the id from its
     * first call, so the two can differ after a second call.
     */
    private int appId;

    @Override
    public PelririaApi getPelririaAppInstance(int appId) {
        this.appId = appId;
        // Only the first call constructs an impl. Later calls return it even when appId differs.
        if (app == null) {
            app = new NotificationPanelImpl(this, launchIntent, appId);
        }
        return app;
    }

    @Override
    public PelririaFramework.StandOutLayoutParams getParams(int id, Window window) {
        return getFullScreenAppLayoutParam(id, window);
    }

    @Override
    public int getFlags(int id) {
        // Only the focus-indicator-disable flag is set, whatever the id.
        return PelririaFrameworkFlags.FLAG_WINDOW_FOCUS_INDICATOR_DISABLE;
    }

    /**
     * Closes the window whose id was passed to the most recent getPelririaAppInstance call.
     */
    public void close() {
        this.close(appId);
    }

    @Override
    public ServiceComponent getComponent() {
        // Calling this before getPelririaAppInstance throws NullPointerException, because app is
        // still null.
        return app.getComponent();
    }
}
