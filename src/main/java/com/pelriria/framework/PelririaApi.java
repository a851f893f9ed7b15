package com.pelriria.framework;

import android.view.MotionEvent;
import android.view.View;

import com.zalnovel.framework.ui.Window;
import com.zalnovel.framework.ui.WindowConfig;

/**
 * Contract an app implements so the framework can build and drive its window. The app supplies the
 * header and body layout ids, fills in the header and body views it is handed, and returns a
 * window configuration. It then reacts to show, hide, close, move, resize and maximize. Every
 * callback carries the appId of the window being processed, so one implementation may serve
 * several windows at once and should key any per-window state on that id. onMove and onResize hand
 * over the body view so it can be hidden or suspended while the user is still repositioning.
 */
public interface PelririaApi {

    /**
     * @return the app header's ui layout id
     */
    int getAppHeaderLayoutXml();

    /**
     * @return the app body's ui layout id
     */
    int getAppBodyLayoutXml();

    /**
     * @param appId is the app id tied to the current window that is being processed
     * @param view  is the uninitialized pelriria header view which will be initialized with this call back.
     *              The developer needs to populate the view and wire the needed interactivity for it
     */
    void initializeAndPopulateHeader(int appId, View view);

    /**
     * @param appId is the app id tied to the current window that is being processed
     * @param view  is the uninitialized pelriria body view which will be initialized with this call back.
     *              The developer needs to populate the view and wire the needed interactivity for it
     */
    void initializeAndPopulateBody(int appId, View view);

    /**
     * called to configure the window options and properties
     */
    WindowConfig getWindowConfiguration();

    /**
     * For onShow(), apps should start/restart its main functionality.
     * @param appId appId is the app id tied to the current window that is being processed
     * @param window is the current window whose state change has been processed.
     */
    void onShow(int appId, Window window);

    /**
     * The app should stop all it's processing
     * @param appId appId is the app id tied to the current window that is being processed
     * @param window is the current window whose state change has been processed.
     */
    void onHide(int appId, Window window);

    /**
     * Indicates the current app has been closed (from the interface). The developer should do any housekeeping needed
     * @param appId appId is the app id tied to the current window that is being processed
     * @param window is the current window whose state change has been processed.
     */
    void onClose(int appId, Window window);

    /**
     * Called indicated that the if a move has started or if it is moving or has moved to a different location
     * It is upto potential app to decide how to use this
     * @param appId appId is the app id tied to the current window that is being processed
     * @param window is the current window whose state change has been processed.
     * @param windowBody is the current window's core content that can be hidden or suspended until user has not finished repositioning
     * @param eventWindowMove is the move event that represents this move
     */
    void onMove(int appId, Window window, View windowBody, MotionEvent eventWindowMove);

    /**
     * @param appId appId is the app id tied to the current window that is being processed
     * @param window is the current window whose state change has been processed.
     * @param windowBody is the current window's core content that can be hidden or suspended until user has not finished repositioning
     * @param eventWindowResize is the resize event that represents this resize event
     */
    void onResize(int appId, Window window, View windowBody, MotionEvent eventWindowResize);

    /**
     * @param appId appId is the app id tied to the current window that is being processed
     * @param window is the current window whose state change has been processed.
     * @param windowBody is the current window's core content
     */
    void onMax(int appId, Window window, View windowBody);
}
