/*
 * Hosts the desktop task bar as a framework window. When its body is populated it records itself
 * in static fields and binds the clock, battery and connection views. It wires click handlers for
 * launcher buttons and status icons, fills the running-app strip and registers itself as
 * RunningAppTracker's only launch listener. Static methods such as setBatteryLevel update views
 * through static references and do nothing while those are null. Launch and close callbacks set
 * the static AUTO_HIDE flag and then either resize the live bar or, when none exists, mark
 * Pelriria running and call setupTaskbarControls to create the missing task and top bars.
 */
package com.pelriria.controls;

import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import com.amplitude.api.Amplitude;
import com.pelriria.apps.browser.Browser;
import com.pelriria.apps.explorer.FileExplorer;
import com.pelriria.apps.startmenu.StartMenu;
import com.pelriria.desktop.PelririaDesktop;
import com.pelriria.framework.PelririaApi;
import com.zalnovel.framework.constants.PelririaFrameworkFlags;
import com.pelriria.framework.support.RunningAppTracker;
import com.pelriria.framework.support.WindowManagementUtils;
import com.zalnovel.framework.ui.PelririaFramework;
import com.pelriria.framework.ui.PelririaAppFrameworkStub;
import com.zalnovel.framework.ui.Window;
import com.zalnovel.framework.ui.WindowConfig;
import com.pelriria.os.R;
import com.pelriria.support.EventsDetectionService;

import java.util.Random;

import org.json.JSONObject;

public class PelririaTaskBar extends PelririaAppFrameworkStub implements PelririaApi, RunningAppTracker.AppLaunchListener {
    private LinearLayout taskBar;
    private LinearLayout taskBarContainer;
    private LinearLayout runningAppBar;
    /**
     * Static so the static setBatteryLevel can reach it; onDestroy nulls it, which turns that
     * method into a no-op.
     */
    private static TextView batteryLevelView;
    private static ImageView dataConnectionView;
    private static ImageButton batteryIcon;
    /**
     * Holds the same container as taskBarContainer while a bar is alive; onCloseAll nulls it, and
     * hideTaskBar acts only while it is non-null.
     */
    private static View activeTaskBar;
    private TextClock textClock;
    /**
     * Set on body population. onDestroy clears it only if it still points to the destroyed
     * instance, so an older bar cannot unregister a newer one.
     */
    private static PelririaTaskBar activeInstance = null;
    /**
     * Pixel height read from the task_bar_full_height dimension in the instance
     * setupTaskbarControls; showTaskBar restores it.
     */
    public static int taskBarNormalHeight;
    public static int taskBarHiddenHeight;
    /**
     * When true, hover exit and hideTaskBar collapse the bar. fullScreenAppLaunched sets it; the
     * other launch and close callbacks and the static setupTaskbarControls clear it.
     */
    public static boolean AUTO_HIDE = false;
    public static final String TAG = "PelririaTaskBar";
    /**
     * Set by startingPelriria and cleared by exitingPelriria. The static setupTaskbarControls
     * creates missing bars only while it is true.
     */
    private static boolean IS_PELRIRIA_RUNNING = false;
    /**
     * The last entry of the running-app list seen by showRunningApps; logNewlyLaunchApp reports
     * its name and then clears it.
     */
    private RunningAppTracker.RunningAppDetail lastLaunchedApp;

    @Override
    public String getAppName() {
        return "PelririaTaskBar";
    }

    @Override
    public int getAppIcon() {
        return android.R.drawable.ic_menu_close_clear_cancel;
    }

    @Override
    public int getAppBodyLayoutXml() {
        return R.layout.pelriria_task_bar;
    }

    @Override
    public void initializeAndPopulateBody(int pelririaAppId, View appHostView) {
        // Registered before any views are bound, so getActiveTaskBar returns this bar from here
        // on.
        activeInstance = this;
        taskBarContainer = (LinearLayout) appHostView.findViewById(R.id.layout_task_bar_container);
        activeTaskBar = taskBarContainer;
        taskBar = (LinearLayout) appHostView.findViewById(R.id.taskbar_layout_task_bar);
        runningAppBar = (LinearLayout) appHostView.findViewById(R.id.taskbar_layout_running_app_bar);

        // Assign controls for updating dynamic data
        textClock = (TextClock) appHostView.findViewById(R.id.taskbar_clock);
        batteryLevelView = (TextView) appHostView.findViewById(R.id.taskbar_text_battery_percentage);
        batteryIcon = (ImageButton) appHostView.findViewById(R.id.taskbar_icon_battery_status);
        // Seeds the battery and connection views with the service's current values instead of
        // waiting for the next change event.
        setBatteryLevel(EventsDetectionService.getBatteryLevel());
        dataConnectionView = (ImageView) appHostView.findViewById(R.id.taskbar_icon_data_connection);
        connectionTypeChanged(EventsDetectionService.getDataConnection());

        // This is the instance overload taking a View, not the static
        // setupTaskbarControls(Context).
        setupTaskbarControls(appHostView);
        setupApplications(appHostView);

        showRunningApps(runningAppBar);

        // setup for updating which apps are running
        RunningAppTracker.getInstance().removeAllAppLaunchListener();
        RunningAppTracker.getInstance().addAppLaunchListener(this);
    }

    /**
     * Rebuilds the strip from scratch: it removes every icon, then adds one TaskBarIconView per
     * tracked app in list order, each with a 10 px left margin. With three running apps,
     * lastLaunchedApp ends as the third; with an empty list it keeps its previous value.
     */
    private void showRunningApps(LinearLayout runningAppLayout) {
        RunningAppTracker runningAppTracker = RunningAppTracker.getInstance();
        runningAppLayout.removeAllViews();
        TaskBarIconView runningAppView;
        for (RunningAppTracker.RunningAppDetail appDetail : runningAppTracker.getRunningAppList()) {
            if (appDetail.isPelririaApp()) {
                // Pelriria apps pass -1 where other apps get the minimized drawable.
                runningAppView = new TaskBarIconView(runningAppLayout.getContext(), appDetail.getIcon(), -1, appDetail.getName(), false);
            } else {
                // Non-Pelriria apps get the minimized drawable and a true final flag.
                runningAppView = new TaskBarIconView(runningAppLayout.getContext(), appDetail.getIcon(), R.drawable.minmized_icon, appDetail.getName(), true);
            }
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParam.leftMargin = 10;
            layoutParam.gravity = Gravity.LEFT;
            runningAppLayout.addView(runningAppView, layoutParam);
            lastLaunchedApp = appDetail;
        }
    }

    @Override
    public PelririaFramework.StandOutLayoutParams getParams(int pelririaAppId, Window window) {
        // Width fills the parent and height wraps the content.
        return new PelririaFramework.StandOutLayoutParams(pelririaAppId, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    @Override
    public WindowConfig getWindowConfiguration() {
        return new WindowConfig(0, 0, false);
    }

    private void setupTaskbarControls(View mainView) {
        // getDimension returns pixels as a float, and the cast truncates it, so 47.9 becomes 47.
        taskBarNormalHeight = (int) getResources().getDimension(R.dimen.task_bar_full_height);
        // the 'hidden' height will be two pixels which should make the top of the TaskBar
        // just visible enough to capture generic motion events such as when the pointer
        // is captive over the Taskbar so it isn't hidden. Otherwise, the pointer could momentarily
        // leave the Taskbar making it hide.
        taskBarHiddenHeight = 2;
        // Hover enter always expands the bar, while hover exit collapses it only under AUTO_HIDE.
        // Returning true consumes every generic motion event on the container, including actions
        // the switch ignores.
        taskBarContainer.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View view, MotionEvent motionEvent) {
                switch (motionEvent.getActionMasked()) {
                    case MotionEvent.ACTION_HOVER_ENTER:
                        showTaskBar();
                        break;
                    case MotionEvent.ACTION_HOVER_EXIT:
                        if (AUTO_HIDE) {
                            hideTaskBar();
                        }
                        break;
                }
                return true;
            }
        });
    }

    private void setupApplications(View mainView) {
        // The start menu goes through launchPelririaAppWithoutTaskBarIcon, unlike the browser and
        // explorer buttons below, which use launchPelririaApp.
        mainView.findViewById(R.id.taskbar_button_app_drawer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The system UI is hidden on the desktop's decor view only when a desktop instance
                // exists; the launch runs either way.
                if (null != PelririaDesktop.getActiveInstance()) {
                    WindowManagementUtils.hideSystemUI(PelririaDesktop.getActiveInstance().getWindow().getDecorView());
                }
                RunningAppTracker.getInstance().launchPelririaAppWithoutTaskBarIcon(view.getContext(), StartMenu.class);
            }
        });
        mainView.findViewById(R.id.taskbar_button_browser_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != PelririaDesktop.getActiveInstance()) {
                    WindowManagementUtils.hideSystemUI(PelririaDesktop.getActiveInstance().getWindow().getDecorView());
                }
                RunningAppTracker.getInstance().launchPelririaApp(Browser.class, view.getContext(), false);
            }
        });
        mainView.findViewById(R.id.taskbar_button_explorer_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != PelririaDesktop.getActiveInstance()) {
                    WindowManagementUtils.hideSystemUI(PelririaDesktop.getActiveInstance().getWindow().getDecorView());
                }
                RunningAppTracker.getInstance().launchPelririaApp(FileExplorer.class, view.getContext(), false);
            }
        });
        mainView.findViewById(R.id.taskbar_button_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a
                // non-activity context such as this service. Every Pelriria window is hidden after
                // the start.
                Intent homeIntent = new Intent();
                homeIntent.setAction("com.pelriria.HOME");
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(homeIntent);

                PelririaDesktop.hideAllPelririaAppsHelper();
            }
        });
        mainView.findViewById(R.id.taskbar_icon_data_connection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system Wi-Fi network picker as a new task.
                Intent wifiSettingIntent = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
                wifiSettingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(wifiSettingIntent);

                // the Android Settings screen which holds the wireless settings is
                // assumed to be full screen which is why the following line is needed
                // since the event receiver will not get triggered in full screen mode.
                RunningAppTracker.getInstance().fullScreenAppBeingLaunched(null, null);

                PelririaDesktop.hideAllPelririaAppsHelper();
            }
        });
        mainView.findViewById(R.id.taskbar_clock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the calendar provider URI ending in time/<millis> to open the calendar at
                // the current moment; for a clock value of 5000 the path ends with time/5000.
                long currentTime = System.currentTimeMillis();
                Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon();
                builder.appendPath("time");
                ContentUris.appendId(builder, currentTime);
                Intent clockIntent = new Intent(Intent.ACTION_VIEW)
                        .setData(builder.build());
                clockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Pelriria apps are hidden only if the calendar activity starts. A missing handler
                // is only logged, and the tracker is still told that a full-screen app launched.
                try {
                    startActivity(clockIntent);

                    PelririaDesktop.hideAllPelririaAppsHelper();
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, e.toString());
                }

                // the calendar screen is assumed to be full screen which is why
                // the following line is needed since the event receiver will not
                // get triggered in full screen mode.
                RunningAppTracker.getInstance().fullScreenAppBeingLaunched(null, null);
            }
        });

        // keyboard picker dialog
        mainView.findViewById(R.id.taskbar_icon_keyboard_toggle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The application context is used both to get the input method service and for the
                // error toast.
                Context applicationContext = view.getContext().getApplicationContext();
                InputMethodManager imeManager = (InputMethodManager) applicationContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imeManager != null) {
                    imeManager.showInputMethodPicker();
                } else {
                    Toast.makeText(applicationContext, "Error", Toast.LENGTH_LONG)
                            .show();
                }
            }
        });

        // battery percentage text: clicks are consumed without action
        mainView.findViewById(R.id.taskbar_text_battery_percentage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public int getFlags(int pelririaAppId) {
        // Combines four framework flags with bitwise OR into one mask: focus indicator disabled,
        // edge limits on, always on top and forced landscape.
        return PelririaFrameworkFlags.FLAG_WINDOW_FOCUS_INDICATOR_DISABLE
                | PelririaFrameworkFlags.FLAG_WINDOW_EDGE_LIMITS_ENABLE
                | PelririaFrameworkFlags.FLAG_WINDOW_ALWAYS_ON_TOP
                | PelririaFrameworkFlags.FLAG_FORCE_LANDSCAPE_ORIENTATION;
    }

    @Override
    public void onClose(int id, Window window) {
        // if the 'PelririaTaskBar' window is closed, close all windows (e.g., minimized apps)
        onCloseAll();
    }

    @Override
    public synchronized boolean onCloseAll() {
        cleanUpTextClock();

        stopService(new Intent(this.getBaseContext(), PelririaTaskBar.class));
        activeTaskBar = null;
        return super.onCloseAll();
    }

    /**
     * Detaches the clock from its parent and drops the reference. A second call finds textClock
     * null and does nothing, so onCloseAll and onDestroy can both call it.
     */
    private synchronized void cleanUpTextClock() {
        if (textClock != null) {
            ViewManager parent = (ViewManager) textClock.getParent();
            if (parent != null) {
                parent.removeView(textClock);
            }
            textClock = null;
        }
    }

    /**
     * packageName is not read; the call goes to the active bar's hideTaskBar, which itself does
     * nothing unless AUTO_HIDE is set.
     */
    public static void hideStatusBar(String packageName) {
        if (null != getActiveTaskBar()) {
            getActiveTaskBar().hideTaskBar();
        }
    }

    /**
     * Shrinks the container to the 2 px hidden height and makes the inner bar invisible, so only a
     * thin strip is left to receive hover enter and call showTaskBar.
     */
    public void hideTaskBar() {
        if (AUTO_HIDE && activeTaskBar != null) {
            taskBarContainer.getLayoutParams().height = taskBarHiddenHeight;
            taskBar.setVisibility(View.INVISIBLE);
            activeTaskBar.requestLayout();
        }
    }

    /**
     * Unlike hideTaskBar, runs whatever AUTO_HIDE holds, and needs the container bound by
     * initializeAndPopulateBody.
     */
    public void showTaskBar() {
        taskBarContainer.getLayoutParams().height = taskBarNormalHeight;
        taskBar.setVisibility(View.VISIBLE);
        taskBarContainer.requestLayout();
    }

    @Override
    public void onDestroy() {
        // Clearing these static references stops the static update methods from touching views of
        // a destroyed window.
        batteryLevelView = null;
        dataConnectionView = null;

        if (activeInstance == this) {
            activeInstance = null;
        }
        cleanUpTextClock();
        super.onDestroy();
    }

    /**
     * Shows the number as text and picks an icon by threshold: above 90 gives full, 26 to 90 half,
     * and 25 or less empty. For example, 90 gives half and 91 gives full.
     */
    public static void setBatteryLevel(int batteryLevel) {
        if (batteryLevelView != null) {
            batteryLevelView.setText(batteryLevel + "");
            batteryLevelView.requestLayout();
            if (batteryLevel > 90) {
                batteryIcon.setBackgroundResource(R.drawable.battery_full);
            } else if (batteryLevel > 25) {
                batteryIcon.setBackgroundResource(R.drawable.battery_half);
            } else {
                batteryIcon.setBackgroundResource(R.drawable.battery_empty);
            }
        }
    }

    public static PelririaTaskBar getActiveTaskBar() {
        return activeInstance;
    }

    /**
     * NO_CONNECTION and WIFI get their own icons; every other ConnectionType falls to the cellular
     * icon.
     */
    public static void connectionTypeChanged(EventsDetectionService.ConnectionType currentConnection) {
        if (dataConnectionView != null) {
            switch (currentConnection) {
                case NO_CONNECTION:
                    dataConnectionView.setBackgroundResource(R.drawable.no_connectivity);
                    break;
                case WIFI:
                    dataConnectionView.setBackgroundResource(R.drawable.wifi_icon);
                    break;
                default:
                    dataConnectionView.setBackgroundResource(R.drawable.cellular_icon);
            }
            dataConnectionView.requestLayout();
        }
    }

    public void refreshActiveAppList() {
        // Rebuilding the strip also updates lastLaunchedApp, which the launch callbacks log right
        // after.
        showRunningApps(runningAppBar);
        runningAppBar.requestLayout();
    }

    public static boolean isPelririaOsRunning() {
        return IS_PELRIRIA_RUNNING;
    }

    /**
     * Must be called before the static setupTaskbarControls, or that method creates no missing
     * bars.
     */
    public static void startingPelriria() {
        IS_PELRIRIA_RUNNING = true;
    }

    public static void exitingPelriria() {
        IS_PELRIRIA_RUNNING = false;
    }

    /**
     * Shows any bars that already exist, clearing AUTO_HIDE for a live task bar. If either bar is
     * missing and a context with an application context is given, it creates each missing one, but
     * only while isPelririaOsRunning is true.
     */
    public static void setupTaskbarControls(Context context) {
        if (activeInstance != null) {
            AUTO_HIDE = false;
            activeInstance.showTaskBar();
        }
        if (null != PelririaTopBar.getActiveInstance()) {
            PelririaTopBar.showDesktopTopBar();
        }
        if (activeInstance == null || null == PelririaTopBar.getActiveInstance()) {
            if (context != null && context.getApplicationContext() != null) {
                Context applicationContext = context.getApplicationContext();
                AUTO_HIDE = false;
                if (isPelririaOsRunning()) {
                    if (activeInstance == null) {
                        // Each new window gets a random int id from a fresh Random; no check
                        // against ids already in use is made here.
                        show(applicationContext, PelririaTaskBar.class,
                                new Random().nextInt());
                    }
                    if (null == PelririaTopBar.getActiveInstance()) {
                        show(applicationContext, PelririaTopBar.class,
                                new Random().nextInt());
                    }
                }
            }
        }
    }

    @Override
    public void fullScreenAppLaunched() {
        PelririaTaskBar.AUTO_HIDE = true;
        if (null != getActiveTaskBar()) {
            PelririaTopBar.showFullScreenAppTopBar();
            hideTaskBar();
            refreshActiveAppList();

            PelririaDesktop.hideAllPelririaAppsHelper();
        } else {
            PelririaTaskBar.startingPelriria();
            PelririaTaskBar.setupTaskbarControls(PelririaDesktop.getActiveInstance());
        }
        logNewlyLaunchApp();
    }

    @Override
    public void fullScreenAppClosing() {
        PelririaTaskBar.AUTO_HIDE = false;
        if (null != getActiveTaskBar()) {
            PelririaTopBar.showDesktopTopBar();
            showTaskBar();
            refreshActiveAppList();
        } else {
            PelririaTaskBar.startingPelriria();
            PelririaTaskBar.setupTaskbarControls(PelririaDesktop.getActiveInstance());
        }
    }

    @Override
    public void pelririaAppLaunched() {
        PelririaTaskBar.AUTO_HIDE = false;
        if (null != getActiveTaskBar()) {
            showTaskBar();
            refreshActiveAppList();
        } else {
            PelririaTaskBar.startingPelriria();
            PelririaTaskBar.setupTaskbarControls(PelririaDesktop.getActiveInstance());
        }
        logNewlyLaunchApp();
    }

    /**
     * Sends one Amplitude event named App with Time and App_Name properties. lastLaunchedApp is
     * cleared only after logEvent returns, so after a failure it is still set for the next call.
     */
    private void logNewlyLaunchApp() {
        if (lastLaunchedApp != null) {
            // log Amplitude launch event
            JSONObject eventProperties = new JSONObject();
            try {
                eventProperties.put("Time", System.currentTimeMillis());
                eventProperties.put("App_Name", lastLaunchedApp.getName());
                Amplitude.getInstance().logEvent("App", eventProperties);
                lastLaunchedApp = null;
            } catch (Exception e) {
                Log.e("Pelriria OS", "Amplitude logging error (app): " + e);
            }
        }
    }

    @Override
    public void pelririaAppClosing() {
        if (null != getActiveTaskBar()) {
            refreshActiveAppList();
        } else {
            PelririaTaskBar.startingPelriria();
            PelririaTaskBar.setupTaskbarControls(PelririaDesktop.getActiveInstance());
        }
    }

}
