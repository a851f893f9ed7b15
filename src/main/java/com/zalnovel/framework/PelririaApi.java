/*
 * Abstract contract between a hosted app and the window framework. It keeps the context, launch
 * intent and id given at construction plus the host window, and subclasses must supply the body
 * layout, the window configuration and the body setup. Every other callback defaults to doing
 * nothing, or to false for key events.
 */
package com.zalnovel.framework;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.zalnovel.framework.ui.Window;
import com.zalnovel.framework.ui.WindowConfig;

public abstract class PelririaApi {

    protected Context context;
    protected Intent launchIntent;
    protected int appId;
    protected Window window;

    public PelririaApi(Context context, Intent launchIntent, int id) {
        this.context = context;
        this.launchIntent = launchIntent;
        this.appId = id;
    }


    public abstract int getAppBodyLayoutXml();


    public int getAppHeaderLayoutXml() {
        return 0;
    }

    public abstract WindowConfig getWindowConfiguration();

    public abstract void initializeAndPopulateBody(View view);

    public void initializeAndPopulateHeader(View view) {

    }

    public void onHide() {

    }

    public void onClose() {

    }

    public void onMax() {

    }

    public void onShow() {

    }

    public void onResize(MotionEvent event) {

    }

    public void onWindowMove(MotionEvent motionEvent) {

    }

    public boolean onKeyEvent(KeyEvent event) {
        return false;
    }

    public int getAppId() {
        return appId;
    }

    public final void setWindow(Window window) {
        // Only the first non-null window is kept: later calls are ignored, and a null argument
        // leaves the field unset.
        if (this.window == null)
            this.window = window;
    }

    public void onNewIntent(Intent intent) {

    }

    public void onMinimize() {

    }

    public void onMaximize(boolean isMaximized) {
    }

}
