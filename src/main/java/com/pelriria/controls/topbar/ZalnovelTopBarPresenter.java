/*
 * Decides when the desktop top bar is shown or collapsed and handles its close and minimize
 * buttons, acting on the running-app tracker and calling back into a ZalnovelTopBarScreen.
 * setupTopBarControls must run first: it records the normal bar height and has the screen set up
 * its views. The hide flag and time written by onUserHideTopBar gate onGenericMotion, so a hover
 * reopens the bar only after a user hide and once the buffer has passed; the two command methods
 * clear that flag. onStart subscribes to shutdown events from the dispatcher and onStop clears
 * that subscription.
 */
package com.pelriria.controls.topbar;

import android.view.MotionEvent;
import android.view.View;

import com.pelriria.application.RunningAppInfo;
import com.pelriria.application.RunningAppTracker;
import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.dispatch.action.ShutdownAction;
import com.pelriria.util.FrameworkUtil;
import com.pelriria.util.TimeUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

public class ZalnovelTopBarPresenter {

    private final RunningAppTracker runningAppTracker;
    private final FrameworkUtil frameworkUtil;
    private final TimeUtil timeUtil;
    private final CompositeDisposable disposable;
    private final GrandCentralDispatch grandCentralDispatch;
    private final ZalnovelTopBarScreen screen;

    /**
     * True only after the hide button is used; either command sets it back to false.
     */
    boolean mUserRequestHideTopbar = false;
    long mLastHide = 0;
    /**
     * Stays 0 until setupTopBarControls reads the status bar height.
     */
    int mTopBarNormalHeight;

    //wait until 15 seconds has passed before user hide top bar
    //can be triggered to show via mouse hover
    private static final int USER_TOP_BAR_AREA_HOVER_BUFFER = 15 * 1000;

    @Inject
    public ZalnovelTopBarPresenter(RunningAppTracker runningAppTracker,
                                 FrameworkUtil frameworkUtil,
                                 TimeUtil timeUtil,
                                 GrandCentralDispatch grandCentralDispatch,
                                 ZalnovelTopBarScreen screen) {
        this.runningAppTracker = runningAppTracker;
        this.frameworkUtil = frameworkUtil;
        this.timeUtil = timeUtil;
        this.disposable = new CompositeDisposable();
        this.grandCentralDispatch = grandCentralDispatch;
        this.screen = screen;
    }

    public void setupTopBarControls() {
        mTopBarNormalHeight = screen.getStatusBarHeight();
        screen.setupView();
    }

    public void onGenericMotion(int action, int visibility) {
        // All three must hold (a user hide, a hover enter, and a bar that is not visible), so
        // other actions or an already visible bar do nothing.
        if (mUserRequestHideTopbar && action == MotionEvent.ACTION_HOVER_ENTER && visibility != View.VISIBLE) {
            // The comparison is strict: a gap of exactly 15000 ms is still ignored, while 15001 ms
            // reopens the bar.
            if (System.currentTimeMillis() - mLastHide > USER_TOP_BAR_AREA_HOVER_BUFFER) {
                screen.enableFullScreenAppTopBar(mTopBarNormalHeight);
            }
        }
    }

    public void onFullScreenCommand() {
        mUserRequestHideTopbar = false;
        screen.enableFullScreenAppTopBar(mTopBarNormalHeight);
    }

    public void onHideCommand() {
        mUserRequestHideTopbar = false;
        screen.hideTopBar();
    }

    public void onUserHideTopBar() {
        mUserRequestHideTopbar = true;
        mLastHide = timeUtil.getCurrentTime();
        screen.hideTopBar();
    }

    public void closeCurrentApp() {
        RunningAppInfo currRunningApp = runningAppTracker.getCurrentRunningFullscreenApp();
        if (currRunningApp != null) {
            runningAppTracker.removeAppByName(currRunningApp.getName());
            frameworkUtil.hideAllZalnovelAppsHelper();
        } else {
            // With no tracked full-screen app, the first non-Zalnovel app in list order is removed.
            // If there is none, nothing is removed.
            findAndRemoveFullScreenAppInOrderedList();
        }
        // Both branches end here, so home is started and the bar hidden even when nothing was
        // removed.
        screen.startHomeActivity();
        screen.hideTopBar();
    }

    private void findAndRemoveFullScreenAppInOrderedList() {
        List<RunningAppInfo> infos = runningAppTracker.getRunningAppList();
        for(RunningAppInfo runningInfo : infos) {
            if (!runningInfo.isZalnovelApp()) {
                runningAppTracker.removeAppByName(runningInfo.getName());
                frameworkUtil.hideAllZalnovelAppsHelper();
                break;
            }
        }
    }

    public void minimizeCurrentApp() {
        RunningAppInfo currRunningApp = runningAppTracker.getCurrentRunningFullscreenApp();
        // With no full-screen app nothing is minimized, but the screen still goes home and hides
        // the bar.
        if (currRunningApp != null) {
            currRunningApp.setMinimized(true);
            runningAppTracker.addAppToTaskBar(currRunningApp);
            frameworkUtil.hideAllZalnovelAppsHelper();
        }
        screen.startHomeActivity();
        screen.hideTopBar();
    }

    void onStart() {
        setUpActionsListener();
    }

    private void setUpActionsListener() {
        // Each call adds another subscription, so calling onStart twice without onStop makes one
        // ShutdownAction trigger shutdown twice.
        disposable.add(grandCentralDispatch
                .getEvents()
                .ofType(ShutdownAction.class)
                .subscribe(evt -> screen.shutdown()));
    }

    /**
     * Clears the subscriptions so that onStart can subscribe again.
     */
    void onStop() {
        if (!disposable.isDisposed()) {
            disposable.clear();
        }
    }
}
