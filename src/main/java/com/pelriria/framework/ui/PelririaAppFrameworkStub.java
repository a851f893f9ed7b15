package com.pelriria.framework.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

import com.pelriria.framework.PelririaApi;
import com.zalnovel.apkwrap.SIO;
import com.zalnovel.framework.ui.Window;
import com.zalnovel.framework.ui.WindowConfig;

/**
 * The older base of app services, where the service itself implements the older app contract
 * ({@link PelririaApi}, callbacks with the window id). Each window is run by the framework through
 * an app instance that hands its calls to the service; the callbacks an app leaves out do nothing.
 */
public abstract class PelririaAppFrameworkStub extends com.zalnovel.framework.ui.PelririaAppFrameworkStub
        implements PelririaApi {

    /** The shared "option" preferences through which the older apps hand files to each other. */
    protected SharedPreferences share;

    protected SharedPreferences.Editor edit;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        share = base.getSharedPreferences("option", Context.MODE_PRIVATE);
        edit = share.edit();
    }

    @Override
    public com.zalnovel.framework.PelririaApi getPelririaAppInstance(int id) {
        return new AppInstance(launchIntent, id);
    }

    @Override
    public int getAppHeaderLayoutXml() {
        return 0;
    }

    @Override
    public void initializeAndPopulateHeader(int appId, View view) {
    }

    @Override
    public void onShow(int appId, Window window) {
    }

    @Override
    public void onHide(int appId, Window window) {
    }

    @Override
    public void onClose(int appId, Window window) {
    }

    @Override
    public void onMove(int appId, Window window, View windowBody, MotionEvent eventWindowMove) {
    }

    @Override
    public void onResize(int appId, Window window, View windowBody, MotionEvent eventWindowResize) {
    }

    @Override
    public void onMax(int appId, Window window, View windowBody) {
    }

    public String getTitle(int id) {
        return getAppName();
    }

    public String getHiddenNotificationTitle(int id) {
        return getAppName();
    }

    public String getHiddenNotificationMessage(int id) {
        return getAppName();
    }

    /**
     * Height of a window that its body leaves: the title bar, which the app icon in it sets, and
     * the frame's padding and 2dp margin above and below the body.
     */
    public int getWindowTopBarHeight(Context context) {
        return context.getResources().getDimensionPixelSize(SIO.dimen.window_app_icon_height)
                + 2 * (context.getResources().getDimensionPixelSize(SIO.dimen.frame_window_padding)
                + (int) (2 * context.getResources().getDisplayMetrics().density));
    }

    private class AppInstance extends com.zalnovel.framework.PelririaApi {

        AppInstance(Intent launchIntent, int id) {
            super(PelririaAppFrameworkStub.this, launchIntent, id);
        }

        @Override
        public int getAppBodyLayoutXml() {
            return PelririaAppFrameworkStub.this.getAppBodyLayoutXml();
        }

        @Override
        public int getAppHeaderLayoutXml() {
            return PelririaAppFrameworkStub.this.getAppHeaderLayoutXml();
        }

        @Override
        public WindowConfig getWindowConfiguration() {
            return PelririaAppFrameworkStub.this.getWindowConfiguration();
        }

        @Override
        public void initializeAndPopulateBody(View view) {
            PelririaAppFrameworkStub.this.initializeAndPopulateBody(appId, view);
        }

        @Override
        public void initializeAndPopulateHeader(View view) {
            PelririaAppFrameworkStub.this.initializeAndPopulateHeader(appId, view);
        }

        @Override
        public void onShow() {
            PelririaAppFrameworkStub.this.onShow(appId, getWindow(appId));
        }

        @Override
        public void onHide() {
            PelririaAppFrameworkStub.this.onHide(appId, getWindow(appId));
        }

        @Override
        public void onClose() {
            PelririaAppFrameworkStub.this.onClose(appId, getWindow(appId));
        }

        @Override
        public void onWindowMove(MotionEvent motionEvent) {
            Window window = getWindow(appId);
            PelririaAppFrameworkStub.this.onMove(appId, window, window.body, motionEvent);
        }

        @Override
        public void onResize(MotionEvent event) {
            Window window = getWindow(appId);
            PelririaAppFrameworkStub.this.onResize(appId, window, window.body, event);
        }

        @Override
        public void onMaximize(boolean isMaximized) {
            // Both ways: the older apps' onMax refits to the window's current size.
            Window window = getWindow(appId);
            PelririaAppFrameworkStub.this.onMax(appId, window, window.body);
        }
    }
}
