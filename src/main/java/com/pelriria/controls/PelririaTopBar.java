/*
 * Runs a window-framework app that draws a strip across the top of the screen. The strip switches
 * between a desktop look and a full-screen-app look and has close, minimize and hide buttons.
 * initializeAndPopulateBody wires the controls and stores the instance in a static field, so the
 * static show and hide methods that other classes call act on the last instance set up, and do
 * nothing before setup or after onDestroy clears it. Both heights are computed at setup and kept
 * in static fields that these methods share. A user hide sets a flag and a timestamp, and the
 * hover listener on the unhide area checks them before bringing the bar back.
 */
package com.pelriria.controls;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.pelriria.desktop.PelririaDesktop;
import com.pelriria.framework.PelririaApi;
import com.zalnovel.framework.constants.PelririaFrameworkFlags;
import com.pelriria.framework.support.RunningAppTracker;
import com.zalnovel.framework.ui.PelririaFramework;
import com.pelriria.framework.ui.PelririaAppFrameworkStub;
import com.zalnovel.framework.ui.Window;
import com.zalnovel.framework.ui.WindowConfig;
import com.pelriria.os.R;
import com.pelriria.support.AppManagementUtil;
import com.pelriria.support.OemSupportUtil;

public class PelririaTopBar extends PelririaAppFrameworkStub implements PelririaApi {
    public static final String WindowTopBarAppName = "WindowTopBar";
    /**
     * True only from a hide-button press until the next call to showFullScreenAppTopBar or
     * hideTopBar; the hover listener re-shows the bar only while it is set.
     */
    private static boolean userRequestHideTopbar = false;
    /**
     * Wall-clock milliseconds of the last user hide; hover re-show is ignored for 15 seconds after
     * it.
     */
    private static long lastHide = 0;
    /**
     * Target of every static show/hide call; while null those calls are no-ops.
     */
    private static PelririaTopBar activeInstance;

    private View topBarContainer;
    private View desktopTopBarView;
    private View fullScreenAppTopBarView;
    private View topBar;
    private View topBarUnhideArea;

    private ImageButton closeButton;
    private ImageView minimizedButton;
    private ImageButton hideButton;
    /**
     * Static, so the static show/hide methods can use them without an instance; they are rewritten
     * each time an instance sets up its controls.
     */
    private static int topBarHiddenHeight;
    private static int topBarNormalHeight;

    private PackageManager packageManager;

    //PelririaAppFramework methods
    @Override
    public String getAppName() {
        return WindowTopBarAppName;
    }

    @Override
    public int getAppIcon() {
        return android.R.drawable.ic_menu_close_clear_cancel;
    }

    @Override
    public int getAppBodyLayoutXml() {
        return R.layout.pelriria_top_bar;
    }

    @Override
    public void initializeAndPopulateBody(int pelririaAppId, View appHostView) {
        setupTopBarControls(appHostView);
        activeInstance = this;

        // Stored after the listeners are registered; the close and minimize handlers read it only
        // when clicked.
        packageManager = this.getPackageManager();
    }


    private void setupTopBarControls(View appHostView) {
        topBarNormalHeight = getStatusBarHeight();
        // Example: a 48 px status bar gives a 4 px hidden height, while a 15 px one gives 1,
        // raised to the 2 px floor so the collapsed container never drops below 2 pixels.
        topBarHiddenHeight = topBarNormalHeight / 10;
        if (topBarHiddenHeight < 2)
            topBarHiddenHeight = 2;

        topBarContainer = appHostView.findViewById(R.id.top_bar_bar_container_layout);
        topBarUnhideArea = appHostView.findViewById(R.id.top_bar_unhide_area);
        topBar = appHostView.findViewById(R.id.top_bar_layout);
        closeButton = (ImageButton) appHostView.findViewById(R.id.top_bar_close_button);
        minimizedButton = (ImageView) appHostView.findViewById(R.id.top_bar_minimize_button);
        hideButton = (ImageButton) appHostView.findViewById(R.id.top_bar_hide_top_bar_button);

        desktopTopBarView = appHostView.findViewById(R.id.top_bar_desktop);
        ImageView topBarDesktopBackgroud = (ImageView) appHostView.findViewById(R.id.top_bar_desktop_background);
        int wallpaperResId = OemSupportUtil.getOemSpecificWallpaper(this);
        // A negative id means no OEM wallpaper, and the layout's own background stays.
        if (wallpaperResId >= 0) {
            topBarDesktopBackgroud.setImageResource(wallpaperResId);
        }


        fullScreenAppTopBarView = appHostView.findViewById(R.id.top_bar_full_screen_app);

        // Set before the first layout pass, so no requestLayout is needed here.
        topBarContainer.getLayoutParams().height = topBarNormalHeight;

        topBarUnhideArea.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View view, MotionEvent motionEvent) {
                // All three must hold: the user hid the bar (not code), the pointer is entering,
                // and the bar is currently hidden.
                if (userRequestHideTopbar && MotionEvent.ACTION_HOVER_ENTER == motionEvent.getActionMasked() && topBar.getVisibility() != View.VISIBLE) {
                    long curTime = System.currentTimeMillis();
                    // Example: hidden at t=0, a hover at 10000 ms is ignored and one at 16000 ms
                    // re-shows the bar; the listener returns true and so consumes every generic
                    // motion on the area either way.
                    if (curTime - lastHide > 15000) {
                        PelririaTopBar.showFullScreenAppTopBar();
                    }
                }
                return true;
            }
        });

        hideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userHideTopBar();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeCurrentAppAndReturnToHome();
            }
        });

        minimizedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                minimizedCurrentAppAndReturnToHome();
            }
        });
    }


    @Override
    public PelririaFramework.StandOutLayoutParams getParams(int id, Window window) {
        // Full width and content height, placed at the origin.
        return new PelririaFramework.StandOutLayoutParams(id, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
    }

    @Override
    public WindowConfig getWindowConfiguration() {
        return new WindowConfig(0, 0, false);
    }

    public static PelririaTopBar getActiveInstance() {
        return activeInstance;
    }

    public static void showFullScreenAppTopBar() {
        // Clears the user-hide state, so later hovers do nothing until the hide button is pressed
        // again.
        userRequestHideTopbar = false;
        if (activeInstance != null) {
            // Changing the params height has no visible effect until the requestLayout below.
            activeInstance.topBarContainer.getLayoutParams().height = topBarNormalHeight;
            activeInstance.fullScreenAppTopBarView.setVisibility(View.VISIBLE);
            activeInstance.desktopTopBarView.setVisibility(View.INVISIBLE);
            activeInstance.topBar.setVisibility(View.VISIBLE);
            activeInstance.topBarContainer.requestLayout();
        }
    }

    public static void hideTopBar() {
        // Also clears the flag; userHideTopBar sets it again after calling this, so the call order
        // there matters.
        userRequestHideTopbar = false;
        if (activeInstance != null) {
            activeInstance.topBarContainer.getLayoutParams().height = topBarHiddenHeight;
            activeInstance.desktopTopBarView.setVisibility(View.INVISIBLE);
            activeInstance.topBar.setVisibility(View.INVISIBLE);
            activeInstance.topBarContainer.requestLayout();
        }
    }

    /**
     * Leaves userRequestHideTopbar untouched, unlike the other two methods.
     */
    public static void showDesktopTopBar() {
        if (activeInstance != null) {
            activeInstance.topBarContainer.getLayoutParams().height = topBarNormalHeight;
            activeInstance.topBar.setVisibility(View.VISIBLE);
            activeInstance.fullScreenAppTopBarView.setVisibility(View.INVISIBLE);
            activeInstance.desktopTopBarView.setVisibility(View.VISIBLE);
            activeInstance.topBarContainer.requestLayout();
        }
    }

    @Override
    public Animation getShowAnimation(int id) {
        return null;
    }

    @Override
    public Animation getCloseAnimation(int id) {
        return null;
    }

    @Override
    public int getFlags(int id) {
        // Keeps the bar below other windows, without a focus indicator, in landscape.
        return PelririaFrameworkFlags.FLAG_WINDOW_ALWAYS_BELOW | PelririaFrameworkFlags.FLAG_WINDOW_FOCUS_INDICATOR_DISABLE
                | PelririaFrameworkFlags.FLAG_FORCE_LANDSCAPE_ORIENTATION;
    }

    public void closeCurrentAppAndReturnToHome() {
        // The current app is dropped from the tracker entirely, unlike minimize, which keeps it
        // marked minimized.
        RunningAppTracker.RunningAppDetail appToMinimize = AppManagementUtil.getCurrentRunningApp(this.getBaseContext(), packageManager);
        if (appToMinimize != null) {
            RunningAppTracker.getInstance().removeAppByName(appToMinimize.getName());
            PelririaDesktop.hideAllPelririaAppsHelper();
        }

        // The home intent is sent even when no current app was found; CLEAR_TOP is used here but
        // not in the minimize path.
        Intent intent = new Intent();
        intent.setAction("com.pelriria.HOME");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void minimizedCurrentAppAndReturnToHome() {
        RunningAppTracker.RunningAppDetail appToMinimize = AppManagementUtil.getCurrentRunningApp(this.getBaseContext(), packageManager);
        if (appToMinimize != null) {
            appToMinimize.setMinimized(true);
            // Re-adding the detail stores it with its minimized flag set.
            RunningAppTracker.getInstance().addApp(getApplicationContext(), appToMinimize);
            PelririaDesktop.hideAllPelririaAppsHelper();
        }

        Intent intent = new Intent();
        intent.setAction("com.pelriria.HOME");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void userHideTopBar() {
        // hideTopBar clears the flag, so it must run before the flag and timestamp are set.
        hideTopBar();
        userRequestHideTopbar = true;
        lastHide = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        // A newer instance that has already replaced this one is not cleared when this one is
        // destroyed.
        if (activeInstance == this)
            activeInstance = null;
        super.onDestroy();
    }

    public int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when the platform has no such dimen; then the app's own
        // top_bar_height_normal is used.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        } else {
            result = (int) getResources().getDimension(R.dimen.top_bar_height_normal);
        }
        return result;
    }
}
