package com.pelriria.framework.support;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.pelriria.framework.ui.PelririaAppFrameworkStub;
import com.zalnovel.framework.support.ComponentNameWithIcon;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Tracks running apps, both Pelriria windows and full-screen apps, and forwards show, hide and
 * close requests to them. All state is static and shared. appToIconMap (keyed by name) and
 * orderListOfApps (launch order) must always hold the same entries.
 */
public class RunningAppTracker {

    public static interface AppLaunchListener {
        public void pelririaAppLaunched();

        public void fullScreenAppLaunched();

        public void pelririaAppClosing();

        public void fullScreenAppClosing();
    }

    private static final String LOG_TAG = "RunningAppTracker";

    private static final String PELRIRIA_OS_PACKAGE_NAME = "com.pelriria.os";

    private static Map<String, RunningAppDetail> appToIconMap;
    private static List<RunningAppDetail> orderListOfApps;
    private static Set<AppLaunchListener> appLaunchListeners;

    private static RunningAppTracker SINGLETON;
    private static Context contextToUse;

    /**
     * Handler(Callback) binds to the looper of the thread that first loads this class, so that
     * thread must have a looper. When it fires, it asks the platform for the top task and adds
     * that app using the last context given to fullScreenAppBeingLaunched.
     */
    private static Handler delayedFullScreenAppDetector = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (contextToUse != null) {
                PackageManager packageManager = contextToUse.getPackageManager();
                RunningAppDetail runningApp = RunningAppTracker.getCurrentRunningApp(contextToUse, packageManager);
                if (runningApp != null) {
                    RunningAppTracker.getInstance().addApp(contextToUse, runningApp);
                }
            }
            return true;
        }
    });

    private RunningAppTracker() {
        appToIconMap = new HashMap<>();
        orderListOfApps = new ArrayList<>();
        appLaunchListeners = new HashSet<>();
    }

    /**
     * The private constructor is what creates the static collections, so this must run before the
     * static hideAllPelririaApps or closeAllPelririaApps are used.
     */
    public static RunningAppTracker getInstance() {
        if (SINGLETON == null) {
            SINGLETON = new RunningAppTracker();
        }
        return SINGLETON;
    }

    /**
     * Lists the currently running apps in the order in which they are launched
     */
    public List<RunningAppDetail> getRunningAppList() {
        // Returns the live list, not a copy, so callers see later launches and removals.
        return orderListOfApps;
    }

    /**
     * adds the app to the running apps list
     *
     * @param context    context used to notify the other Pelriria apps that they are no longer in front. If context is set to null, no notification is sent
     */
    public void addApp(Context context, RunningAppDetail runningApp) {
        // The Pelriria OS package itself is never tracked. A name already in the map is ignored
        // entirely and fires no listeners.
        if (!PELRIRIA_OS_PACKAGE_NAME.equals(runningApp.getName())) {

            if (!appToIconMap.containsKey(runningApp.getName())) {
                appToIconMap.put(runningApp.getName(), runningApp);
                orderListOfApps.add(runningApp);

                //tell the other pelriria apps they are no longer in front
                if (context != null && runningApp.isPelririaApp) {
                    notifyOtherAppsNewAppLaunchedOrRestored(context, runningApp);
                }

                //call listeners
                for (AppLaunchListener listener : appLaunchListeners) {
                    if (runningApp.isPelririaApp()) {
                        listener.pelririaAppLaunched();
                    } else {
                        listener.fullScreenAppLaunched();
                    }
                }

            }
        }
    }

    /**
     * remove the app by name
     *
     * @param appPackageName name of the app to remove
     * @return true if an app is removed
     */
    public boolean removeAppByName(String appPackageName) {
        boolean removeSuccessful = false;
        // Listeners fire whenever the map held the name, even if the list did not; the return
        // value reflects only the list removal.
        if (appToIconMap.containsKey(appPackageName)) {
            RunningAppDetail removedApp = appToIconMap.remove(appPackageName);
            removeSuccessful = orderListOfApps.remove(removedApp);

            //notify listeners
            for (AppLaunchListener listener : appLaunchListeners) {
                if (removedApp.isPelririaApp()) {
                    listener.pelririaAppClosing();
                } else {
                    listener.fullScreenAppClosing();
                }
            }
        }
        return removeSuccessful;
    }

    /**
     * gets the number of currently running apps
     */
    public int getNumberOfCurrentlyRunningApps() {
        return appToIconMap.size();
    }

    /**
     * This can only happen from within an pelriria app as such no notification are propagated to potential 'frontApp'
     */
    public void launchPelririaAppWithoutTaskBarIcon(Context context, final Class<? extends PelririaAppFrameworkStub> appClass) {
        // Shown under a random id and never added to the map or list, so it does not appear among
        // running apps or in the count.
        PelririaAppFrameworkStub.show(context.getApplicationContext(),appClass, new Random().nextInt());
        for (AppLaunchListener listener : appLaunchListeners) {
            listener.pelririaAppLaunched();
        }
    }

    /**
     * Launches by component. There are three cases: not running yet (record it and SHOW), already
     * running (SHOW the existing id), or forced relaunch (CLOSE_ALL now, then SHOW a new id after
     * 2.5 s).
     */
    public void launchPelririaApp(final ComponentNameWithIcon appComponentName, final Context context, boolean relaunchIfAppAlreadyRunning,
                                   final float uiScaling) {
        Intent appIntent = new Intent();
        appIntent.setComponent(appComponentName.getComponentName());
        appIntent.putExtra("pelriria_os_scaling", uiScaling);

        // Apps launched this way are keyed by the component's class name, not by package.
        if (appToIconMap.containsKey(appComponentName.getComponentName().getClassName())) {
            if (!relaunchIfAppAlreadyRunning) {
                //just show the existing window
                RunningAppDetail exitingRunningAppDetails = appToIconMap.get(appComponentName.getComponentName().getClassName());
                appIntent.setAction("SHOW");
                appIntent.putExtra("id", exitingRunningAppDetails.getId());
                context.startService(appIntent);

                //listener notification
                notifyOtherAppsNewAppLaunchedOrRestored(context, exitingRunningAppDetails);
            } else if (relaunchIfAppAlreadyRunning) {
                // The new record and SHOW are delayed 2500 ms so the CLOSE_ALL sent below is
                // handled first. This Handler binds to the calling thread's looper.
                final Handler delayedLaunch = new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        final int newAppId = generateNewAppId();
                        final RunningAppDetail runningApp = new RunningAppDetail();
                        runningApp.setPelririaApp(true);
                        runningApp.setIcon(appComponentName.getIcon());
                        runningApp.setMinimized(false);
                        runningApp.setName(appComponentName.getComponentName().getClassName());
                        runningApp.setComponentName(appComponentName.getComponentName());
                        runningApp.setId(newAppId);
                        addApp(context, runningApp);

                        Intent intent = new Intent();
                        intent.setComponent(appComponentName.getComponentName());
                        intent.setAction("SHOW");
                        intent.putExtra("id", newAppId);
                        intent.putExtra("pelriria_os_scaling", uiScaling);
                        context.startService(intent);
                        return false;
                    }
                });
                delayedLaunch.sendEmptyMessageDelayed(0, 2500);

                // The old entry is removed right away, before the delayed addApp runs; otherwise
                // addApp would treat the new record as a duplicate and drop it.
                RunningAppDetail existingRunningAppDetails = appToIconMap.remove(appComponentName.getComponentName().getClassName());
                if (existingRunningAppDetails != null) {
                    orderListOfApps.remove(existingRunningAppDetails);
                }
                //close all
                appIntent.setAction("CLOSE_ALL");
                context.startService(appIntent);
            }
        } else {
            final int newAppId = generateNewAppId();
            final RunningAppDetail runningApp = new RunningAppDetail();
            runningApp.setPelririaApp(true);
            runningApp.setIcon(appComponentName.getIcon());
            runningApp.setMinimized(false);
            runningApp.setName(appComponentName.getComponentName().getClassName());
            runningApp.setComponentName(appComponentName.getComponentName());
            runningApp.setId(newAppId);
            addApp(context, runningApp);

            appIntent.setAction("SHOW");
            appIntent.putExtra("id", newAppId);
            context.startService(appIntent);
        }
    }


    /**
     * Method used to launch pelriria app
     */
    public void launchPelririaApp(final Class<? extends PelririaAppFrameworkStub> appClass, final Context context, boolean relaunchIfAppAlreadyRunning) {

        // The class needs a public no-argument constructor; the instance is only used to read its
        // name and icon.
        PelririaAppFrameworkStub app= null;
        try {
            Constructor<?> constructor = appClass.getConstructor();
            app = (PelririaAppFrameworkStub)constructor.newInstance();
        } catch (Exception e){
            Log.e(LOG_TAG, e.toString());
        }

        // When set, the old entry was dropped, so the new window is shown only after a delay that
        // gives closeAll time to take effect.
        boolean appRemoved=false;
        if (relaunchIfAppAlreadyRunning) {

            //first closeall and then relaunch
            PelririaAppFrameworkStub.closeAll(context.getApplicationContext(),appClass);

            //now relaunch
            RunningAppDetail existingRunningAppDetails = appToIconMap.remove(app.getAppName());
            if (existingRunningAppDetails != null) {
                appRemoved = orderListOfApps.remove(existingRunningAppDetails);
            }

        } else {
            //check if it is running already or not
            if (appToIconMap.containsKey(app.getAppName())) {
                RunningAppDetail exitingRunningAppDetails = appToIconMap.get(app.getAppName());

                //show it
                PelririaAppFrameworkStub.show(context.getApplicationContext(),appClass, exitingRunningAppDetails.getId());
                notifyOtherAppsNewAppLaunchedOrRestored(context, exitingRunningAppDetails);

                //exit
                return;
            }
        }

        final int newAppId = generateNewAppId();
        final RunningAppDetail runningApp = new RunningAppDetail();
        runningApp.setPelririaApp(true);
        runningApp.setIcon(context.getResources().getDrawable(app.getAppIcon()));
        runningApp.setMinimized(false);
        runningApp.setName(app.getAppName());
        runningApp.setId(newAppId);
        runningApp.setAppClass(appClass);

        // When no entry was dropped, the app is shown and recorded at once.
        if (!appRemoved) {
            PelririaAppFrameworkStub.show(context.getApplicationContext(),appClass, newAppId);
            addApp(context, runningApp);
        } else {
            final Handler delayedLaunch = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    PelririaAppFrameworkStub.show(context.getApplicationContext(),appClass, newAppId);
                    addApp(context, runningApp);
                    return false;
                }
            });
            // 1500 ms lets the windows closed above go away before the new id is shown and
            // recorded.
            delayedLaunch.sendEmptyMessageDelayed(0, 1500);
        }
    }

    /**
     * Math.random() lies in [0, 1), so the truncated product lies in 0 to MAX_VALUE - 1. For
     * example, 0.5 gives 1073741823. Values of 0 and 1 are drawn again, so returned ids are always
     * 2 or more.
     */
    private int generateNewAppId() {
        int id = (int) (Math.random() * Integer.MAX_VALUE);
        if (id <= 1) {
            id = generateNewAppId();
        }
        return id;
    }

    /**
     * Call this when the current full screen app is coming to foreground
     *
     * @param appPackageName You can pass null or empty and the class will try to detect the app automatically after a delay
     */
    public void fullScreenAppBeingLaunched(String appPackageName, Context context) {
        // Kept in a static field for the delayed detector, which has no other way to reach a
        // context.
        contextToUse = context;

        if (appPackageName == null || appPackageName.isEmpty()) {
            int messageId=-878;
            // Clearing any pending message first means repeated calls restart the 8 second wait
            // instead of queuing several detections.
            delayedFullScreenAppDetector.removeMessages(messageId);
            delayedFullScreenAppDetector.sendEmptyMessageDelayed(messageId, 8000);
        } else {
            final RunningAppDetail appDetail = new RunningAppDetail();
            appDetail.setName(appPackageName);
            final PackageManager manager = context.getPackageManager();
            Drawable appIcon = null;
            // A package the PackageManager does not know is silently not tracked.
            try {
                appIcon = manager.getApplicationIcon(appPackageName);
                appDetail.setIcon(appIcon);
                appDetail.setPelririaApp(false);
                //add the app to the map and list
                addApp(context, appDetail);
            } catch (PackageManager.NameNotFoundException e) {
            }

        }
    }

    /**
     * brings the pelriria app to the forefront
     */
    public void showPelririaApp(String appName, final Context context) {
        final RunningAppDetail runningAppDetail = appToIconMap.get(appName);
        // Only tracked Pelriria apps can be brought forward. A null context does nothing,
        // including no listener calls.
        if (runningAppDetail != null && runningAppDetail.isPelririaApp()) {
            if (context != null) {
                // Apps started from a class go through the stub; apps started by component get a
                // SHOW intent with their id.
                if (runningAppDetail.getAppClass() != null) {
                    PelririaAppFrameworkStub.show(context.getApplicationContext(),runningAppDetail.getAppClass(), runningAppDetail.getId());
                } else {
                    Intent intent = new Intent();
                    intent.setComponent(runningAppDetail.getComponentName());
                    intent.setAction("SHOW");
                    intent.putExtra("id", runningAppDetail.getId());
                    context.startService(intent);
                }

                //listener notification
                notifyOtherAppsNewAppLaunchedOrRestored(context, runningAppDetail);
                for (AppLaunchListener listener : appLaunchListeners) {
                    if (runningAppDetail.isPelririaApp()) {
                        listener.pelririaAppLaunched();
                    } else {
                        listener.fullScreenAppClosing();
                    }
                }
            }
        }
    }

    /**
     * Tells every other Pelriria app in the list that it is no longer in front. Each is reached
     * through its class when it has one, otherwise by a WINDOW_MOVED_BACK intent to its component.
     */
    private void notifyOtherAppsNewAppLaunchedOrRestored(final Context context, RunningAppDetail runningAppDetail) {
        for (RunningAppDetail rAppDetail : this.getRunningAppList()) {
            if (rAppDetail.isPelririaApp && rAppDetail.getName() != runningAppDetail.getName()) {
                if (rAppDetail.getAppClass() != null) {
                    PelririaAppFrameworkStub.notifyNoLongerFrontApp(context, rAppDetail.getAppClass(), rAppDetail.getId());
                } else {

                    Intent intent = new Intent();
                    intent.setComponent(rAppDetail.getComponentName());
                    intent.setAction("WINDOW_MOVED_BACK");
                    intent.putExtra("id", rAppDetail.getId());
                    context.startService(intent);
                }
            }
        }
    }

    /**
     * Reads the base activity of the single top task and builds a full-screen (non-Pelriria)
     * record from its package. Returns null if that package cannot be looked up.
     */
    public static RunningAppDetail getCurrentRunningApp(Context context, PackageManager packageManager) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningProcess = mActivityManager.getRunningTasks(1);
        ApplicationInfo appInfo;

        RunningAppDetail runningApp = new RunningAppDetail();
        try {
            //both branches read the base activity of the top task
            if (Build.VERSION.SDK_INT <= 20) {
                appInfo = packageManager.getApplicationInfo(runningProcess.get(0).baseActivity.getPackageName(), 0);
            } else {
                appInfo = packageManager.getApplicationInfo(runningProcess.get(0).baseActivity.getPackageName(), 0);
            }
        } catch (final PackageManager.NameNotFoundException e) {
            Log.e(LOG_TAG, e.getMessage());
            return null;
        }

        runningApp.setName(appInfo.packageName);
        runningApp.setIcon(appInfo.loadIcon(packageManager));
        runningApp.setPelririaApp(false);
        return runningApp;
    }

    //==================== ui utility api
    public boolean addAppLaunchListener(AppLaunchListener listener) {
        // Null is rejected. The set ignores a listener that is already added, so the method then
        // returns false.
        return listener != null ? appLaunchListeners.add(listener) : false;
    }

    //==================== ui utility api
    public boolean removeAppLaunchListener(AppLaunchListener listener) {
        return listener != null ? appLaunchListeners.remove(listener) : false;
    }

    public void removeAllAppLaunchListener() {
        appLaunchListeners.clear();
    }

    /**
     * Hides all running Pelriria apps on the screen
     */
    public static void hideAllPelririaApps(final Context context) {
        // A component name takes precedence over an app class when both are set.
        for (RunningAppDetail appDetail : orderListOfApps) {
            if (appDetail.getComponentName() != null) {
                Intent intent = new Intent();
                intent.setComponent(appDetail.getComponentName());
                intent.setAction("HIDE_ALL");
                context.startService(intent);
            } else if (appDetail.getAppClass() != null) {
                PelririaAppFrameworkStub.hideAll(context, appDetail.getAppClass());
            }
        }
    }

    /**
     * Closes all the AndromiunApps
     */
    public static void closeAllPelririaApps(Context context) {
        for (RunningAppDetail appDetail : orderListOfApps) {
            if (appDetail.getComponentName() != null) {
                Intent intent = new Intent();
                intent.setComponent(appDetail.getComponentName());
                intent.setAction("CLOSE_ALL");
                context.startService(intent);
            } else if (appDetail.getAppClass() != null) {
                PelririaAppFrameworkStub.closeAll(context, appDetail.getAppClass());
            }
        }
        // Both collections are cleared after the close requests are sent; no listeners are
        // notified.
        orderListOfApps.clear();
        appToIconMap.clear();
    }

    //==================== container class
    public static class RunningAppDetail {
        private String name;
        private boolean isPelririaApp = false;
        private boolean isMinimized = false;
        private Drawable icon;
        private int id;
        private Class<? extends PelririaAppFrameworkStub> appClass;
        private ComponentName componentName;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Drawable getIcon() {
            return icon;
        }

        public void setIcon(Drawable icon) {
            this.icon = icon;
        }

        public boolean isPelririaApp() {
            return isPelririaApp;
        }

        public void setPelririaApp(boolean isPelririaApp) {
            this.isPelririaApp = isPelririaApp;
        }

        public boolean isMinimized() {
            return isMinimized;
        }

        public void setMinimized(boolean isMinimized) {
            this.isMinimized = isMinimized;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Class<? extends PelririaAppFrameworkStub> getAppClass() {
            return appClass;
        }

        public void setAppClass(Class<? extends PelririaAppFrameworkStub> appClass) {
            this.appClass = appClass;
        }

        public ComponentName getComponentName() {
            return componentName;
        }

        public void setComponentName(ComponentName componentName) {
            this.componentName = componentName;
        }

        @Override
        public boolean equals(Object compareTo) {
            return compareTo instanceof RunningAppDetail ? this.name.equals(((RunningAppDetail) compareTo).getName()) : super.equals(compareTo);
        }
    }
}
