/*
 * Tracks the apps running on the desktop, which one is in front and which are hidden, and drives
 * launching, showing, hiding and closing them. Requests arrive in two ways: as actions on the
 * GrandCentralDispatch event stream, subscribed once in the constructor, and as direct public
 * calls. App windows are driven by intents with actions such as SHOW, CLOSE_ALL or
 * KEYBOARD_SHORTCUT_FIRED sent to their services. The task bar is told of changes through
 * dispatched actions, or through a setup command when its service is not running. Running apps are
 * held both in idToAppMap, keyed by name, and in the runningApps relay, which emitOrderListOfApps
 * keeps in step with runningAppNames. Front-to-back order lives in currentOnScreenApps and
 * currentHiddenApps, and usage stats or running tasks are polled to find full screen apps that
 * took the screen.
 */
package com.pelriria.application;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.telephony.TelephonyManager;

import com.pelriria.apps.notificationpanel.NotificationPanel;
import com.pelriria.apps.startpanel.StartPanel;
import com.pelriria.controls.taskbar.TaskBar;
import com.pelriria.controls.taskbar.TaskBarCommandType;
import com.pelriria.data.repo.AppInfoRepo;
import com.pelriria.di.application.ApplicationScope;
import com.pelriria.di.application.ForApplication;
import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.dispatch.SystemMessenger;
import com.pelriria.dispatch.action.CameraRetrievedAction;
import com.pelriria.dispatch.action.CloseRunningAppAction;
import com.pelriria.dispatch.action.CloseZalnovelAppAction;
import com.pelriria.dispatch.action.CloseZalnovelFullScreenAppAction;
import com.pelriria.dispatch.action.FileChosenAction;
import com.pelriria.dispatch.action.HideRunningAppAction;
import com.pelriria.dispatch.action.LaunchActivityAppAction;
import com.pelriria.dispatch.action.LaunchInternalServiceAppAction;
import com.pelriria.dispatch.action.LaunchZalnovelAppAction;
import com.pelriria.dispatch.action.LaunchZalnovelFullScreenAppAction;
import com.pelriria.dispatch.action.LaunchServiceAppAction;
import com.pelriria.dispatch.action.MinimizeAllAppsAction;
import com.pelriria.dispatch.action.NoLongerFrontAppAction;
import com.pelriria.dispatch.action.OpenBrowserAction;
import com.pelriria.dispatch.action.OpenDesktopAction;
import com.pelriria.dispatch.action.OpenFileExplorerAction;
import com.pelriria.dispatch.action.OpenFullScreenAppAction;
import com.pelriria.dispatch.action.OpenSecondaryBrowserAction;
import com.pelriria.dispatch.action.OpenShortcutAppAction;
import com.pelriria.dispatch.action.PauseAction;
import com.pelriria.dispatch.action.RemoveHiddenZalnovelAppAction;
import com.pelriria.dispatch.action.ResumeAction;
import com.pelriria.dispatch.action.ZalnovelAppCrashAction;
import com.pelriria.dispatch.action.ShowZalnovelAppAction;
import com.pelriria.dispatch.action.ShutdownAction;
import com.pelriria.dispatch.action.ToggleStartPanelAction;
import com.pelriria.dispatch.action.ToggleUtilityPanelAction;
import com.pelriria.support.AppInfo;
import com.pelriria.support.ComponentNameWithIconProvider;
import com.pelriria.support.ZalnovelAppFrameworkManager;
import com.pelriria.support.schedulers.ThreadSchedulers;
import com.pelriria.util.ServiceManager;
import com.pelriria.util.SystemUtil;
import com.pelriria.util.UiScalingUtil;
import com.jakewharton.rxrelay2.BehaviorRelay;
import com.zalnovel.framework.shortcuts.ShortcutEvent;
import com.zalnovel.framework.support.ComponentNameWithIcon;
import com.zalnovel.framework.ui.PelririaAppFrameworkStub;
import com.zalnovel.framework.util.AppInfoKeyGenerator;
import com.zalnovel.framework.views.SimpleDialogBuilder;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

/**
 * One instance per application scope, so every caller and every dispatch subscription shares the
 * same tracking lists and relays.
 */
@ApplicationScope
public class RunningAppTracker {
    /**
     * Package name of home-intent resolver entries that are skipped when deciding whether the most
     * recent app was a home launcher.
     */
    static final String ANDROID_PACKAGE_NAME = "android";
    /**
     * Lowest id handed out by generateNewAppId; ids below it are never produced, so the -1
     * placeholder used in launchZalnovelApp cannot collide with a real id.
     */
    private static final int MIN_APP_ID = 2;
    /**
     * Look-back window in seconds used by getPreviouslyRunningApp when polling recent usage.
     */
    static final int THIRTY_SECONDS = 30;
    /**
     * Used both as the look-back window in getCurrentRunningFullscreenApp and as the delay before
     * delayedFullScreenAppDetector polls.
     */
    static final int FIVE_SECONDS = 5;
    /**
     * Packages for which getPreviouslyRunningApp returns null even when they were the most
     * recently used app; the match ignores case.
     */
    private static final String[] BLACK_LISTED_APP_NAME = {
        "com.displaylink.desktop",
        "com.displaylink.presenter",
    };

    /**
     * Milliseconds resumeDesktop waits before dispatching ResumeAction.
     */
    private static final int SHOW_ON_SCREEN_APPS_DELAY = 500;
    /**
     * Milliseconds after a call goes idle before resumeDesktop is called, so ResumeAction follows
     * about 2500 ms after the call ends.
     */
    private static final int DELAY_AFTER_FINISH_CALL = 2000;

    private final SystemMessenger systemMessenger;
    /**
     * Running apps keyed by RunningAppInfo.getName(), used for duplicate checks and lookups by
     * name. trackApp adds to this map and to runningApps together, and removeAppByName removes
     * from both, so the two describe the same set.
     */
    private final Map<String, RunningAppInfo> idToAppMap = new ArrayMap<>();
    private final Context context;
    private final PackageManager packageManager;
    private final ActivityManager activityManager;
    private final UsageStatsManager usageStatsManager;
    private final ServiceManager serviceManager;
    private final AppInfoRepo appInfoRepo;
    private final ComponentNameWithIconProvider componentNameWithIconProvider;
    private final ZalnovelAppFrameworkManager zalnovelAppFrameworkManager;
    /**
     * Source of running-app ids from generateNewAppId and of the ids passed to
     * PelririaAppFrameworkStub.show.
     */
    private final Random random = new Random();
    private final AppInfoKeyGenerator appInfoKeyGenerator;
    private final SystemUtil systemUtil;
    private final UiScalingUtil uiScalingUtil;
    private final GrandCentralDispatch grandCentralDispatch;
    /**
     * Stub classes shown without a task bar icon. While a class is in this set,
     * launchZalnovelAppWithoutTaskBarIcon will not show it again; it leaves only through
     * removeHiddenZalnovelAppByClass or closeAllZalnovelApps.
     */
    private final Set<Class> systemApps = new HashSet<>();
    /**
     * Guards currentOnScreenApps in setCurrentRunningAppName, removeCurrentRunningAppLocked and
     * getCurrentRunningAppLocked.
     */
    private final Object lockForRunningAppTracker = new Object();
    /**
     * App names in front-to-back order with no duplicates; index 0 is the active app, mirrored
     * into activeAppName.
     */
    private final LinkedList<String> currentOnScreenApps = new LinkedList<>();
    /**
     * Apps moved out of currentOnScreenApps by hideAllZalnovelApps and put back by
     * showAllOnScreenRunningApps.
     */
    private final LinkedList<String> currentHiddenApps = new LinkedList<>();
    private final ThreadSchedulers threadSchedulers;

    /**
     * Names of runningApps in the same order, republished by emitOrderListOfApps after each change
     * to runningApps.
     */
    private final BehaviorRelay<List<String>> runningAppNames;
    /**
     * Name of the front app, or "" when nothing is on screen.
     */
    private final BehaviorRelay<String> activeAppName;
    /**
     * Each change publishes a fresh list copied from the current value, so a list already handed
     * out is never changed in place by this class.
     */
    private final BehaviorRelay<List<RunningAppInfo>> runningApps;
    /**
     * App whose permission request was pending when the desktop paused; handleResumeDesktop
     * relaunches it. It is set by setCurrentAskingPermission and cleared by cancelPermission, by
     * fullScreenAppBeingLaunched and by the two-argument launchZalnovelApp.
     */
    private AppInfo currentAskingPermissionApp;

    /**
     * Injected by the DI graph. threadSchedulers is the IO_THREAD binding, and every observeOn and
     * subscribeOn in this class goes through it.
     */
    @Inject
    public RunningAppTracker(@ForApplication Context context,
                             PackageManager packageManager,
                             ActivityManager activityManager,
                             UsageStatsManager usageStatsManager,
                             ServiceManager serviceManager,
                             AppInfoRepo appInfoRepo,
                             ComponentNameWithIconProvider componentNameWithIconProvider,
                             ZalnovelAppFrameworkManager zalnovelAppFrameworkManager,
                             AppInfoKeyGenerator appInfoKeyGenerator,
                             SystemUtil systemUtil,
                             UiScalingUtil uiScalingUtil,
                             GrandCentralDispatch grandCentralDispatch,
                             SystemMessenger systemMessenger,
                             @Named("IO_THREAD") ThreadSchedulers threadSchedulers) {
        this.context = context;
        this.packageManager = packageManager;
        this.activityManager = activityManager;
        this.usageStatsManager = usageStatsManager;
        this.serviceManager = serviceManager;
        this.appInfoRepo = appInfoRepo;
        this.componentNameWithIconProvider = componentNameWithIconProvider;
        this.zalnovelAppFrameworkManager = zalnovelAppFrameworkManager;
        this.appInfoKeyGenerator = appInfoKeyGenerator;
        this.systemUtil = systemUtil;
        this.uiScalingUtil = uiScalingUtil;
        this.grandCentralDispatch = grandCentralDispatch;
        this.threadSchedulers = threadSchedulers;
        // Default values mean getValue never returns null, which getRunningAppList relies on for
        // its NonNull result; an empty active name means no app is in front.
        runningAppNames = BehaviorRelay.createDefault(Collections.emptyList());
        activeAppName = BehaviorRelay.createDefault("");
        runningApps = BehaviorRelay.createDefault(Collections.emptyList());

        this.systemMessenger = systemMessenger;

        // Runs last so every field, including threadSchedulers read by
        // delayedFullScreenAppDetector, is set before events can arrive.
        registerEvents();
    }

    /**
     * Maps each dispatched action type to a tracker method. The returned Disposables are not kept,
     * so these subscriptions stay active for the life of the tracker.
     */
    private void registerEvents() {
        grandCentralDispatch.getEvents().ofType(LaunchActivityAppAction.class)
            .subscribe(action -> launchActivityApp(action.getTargetIntent(), action.getTargetIntent().getComponent().getPackageName()));
        grandCentralDispatch.getEvents().ofType(LaunchInternalServiceAppAction.class)
            .subscribe(action -> launchZalnovelApp(action.getAppInfo(), true, action.getExtra()));

        grandCentralDispatch.getEvents().ofType(MinimizeAllAppsAction.class)
            .subscribe(action -> hideAllZalnovelApps());
        // ShutdownAction is also what shutdown() dispatches, so shutting down ends up closing
        // every windowed app here.
        grandCentralDispatch.getEvents().ofType(ShutdownAction.class)
            .subscribe(action -> closeAllZalnovelApps());
        // Opening the desktop hides windows the same way minimize-all does; they can come back
        // through showAllOnScreenRunningApps.
        grandCentralDispatch.getEvents().ofType(OpenDesktopAction.class)
            .subscribe(action -> hideAllZalnovelApps());
        grandCentralDispatch.getEvents().ofType(OpenShortcutAppAction.class)
            .subscribe(action -> launchZalnovelDesktopShortcut(action.appShortcutCategory(), action.extras()));
        // The browser and file explorer use fixed service categories, and
        // launchZalnovelDesktopShortcut resolves the installed service that declares each one; the
        // secondary browser is launched without extras.
        grandCentralDispatch.getEvents().ofType(OpenBrowserAction.class)
            .subscribe(action -> launchZalnovelDesktopShortcut("com.zalnovel.apps.browser.Browser", action.extras()));
        grandCentralDispatch.getEvents().ofType(OpenSecondaryBrowserAction.class)
            .subscribe(action -> launchZalnovelDesktopShortcut("com.zalnovel.apps.browser.SecondaryBrowser", null));
        grandCentralDispatch.getEvents().ofType(OpenFileExplorerAction.class)
            .subscribe(action -> launchZalnovelDesktopShortcut("com.zalnovel.apps.explorer.FileExplorer", action.extras()));
        grandCentralDispatch.getEvents().ofType(RemoveHiddenZalnovelAppAction.class)
            .subscribe(action -> {
                try {
                    // The action carries a class name, and Class.forName turns it into a Class so
                    // it can match the keys in systemApps; an unknown name is logged and nothing
                    // is removed.
                    removeHiddenZalnovelAppByClass(Class.forName(action.appName()));
                } catch (ClassNotFoundException e) {
                    Timber.e(e);
                }
            });
        grandCentralDispatch.getEvents().ofType(OpenFullScreenAppAction.class)
            .subscribe(action -> fullScreenAppBeingLaunched(action.packageName()));
        grandCentralDispatch.getEvents().ofType(LaunchServiceAppAction.class)
            .subscribe(action -> launchZalnovelApp(action.getAppInfo(), true, action.getExtra()));
        grandCentralDispatch.getEvents().ofType(ZalnovelAppCrashAction.class)
            .subscribe(action -> {
                // After an app pack crash, all tracked apps except wrapped apps and this package's
                // own are untracked and the active app is recomputed.
                removeAllZalnovelApps();
            });
        grandCentralDispatch.getEvents().ofType(CameraRetrievedAction.class)
            .subscribe(action -> handleAppFocus(action.launchAppName(), action.extras()));
        grandCentralDispatch.getEvents().ofType(FileChosenAction.class)
            .subscribe(action -> handleAppFocus(action.launchAppName(), action.extras()));
        grandCentralDispatch.getEvents().ofType(ResumeAction.class)
            .subscribe(action -> handleResumeDesktop());
        grandCentralDispatch.getEvents().ofType(PauseAction.class)
            .subscribe(action -> {
                // Cancelling the pending resume means a pause that arrives within the 500 ms of
                // resumeDesktop wins, and apps stay hidden.
                if (resumeDesktopSubscription != null) {
                    resumeDesktopSubscription.dispose();
                }
                hideAllZalnovelApps();
            });
        grandCentralDispatch.getEvents().ofType(ToggleStartPanelAction.class)
            .subscribe(action -> {
                // Toggle: if the panel service is running it is closed; otherwise it is shown,
                // which only happens when its class is not still in systemApps.
                if (serviceManager.isServiceRunning(StartPanel.class)) {
                    systemMessenger.closeStartPanel();
                    return;
                }
                launchZalnovelAppWithoutTaskBarIcon(StartPanel.class);
            });
        grandCentralDispatch.getEvents().ofType(ToggleUtilityPanelAction.class)
            .subscribe(action -> {
                if (serviceManager.isServiceRunning(NotificationPanel.class)) {
                    systemMessenger.closeNotificationPanel();
                    return;
                }
                launchZalnovelAppWithoutTaskBarIcon(NotificationPanel.class);
            });
    }

    /**
     * Re-shows the hidden apps, then relaunches any app that was waiting on a permission prompt.
     */
    private void handleResumeDesktop() {
        showAllOnScreenRunningApps();

        // A local copy is captured so the delayed relaunch uses the app pending at resume time
        // even if the field changes during the delay.
        AppInfo askingPermissionApp = currentAskingPermissionApp;
        if (askingPermissionApp != null) {
            Observable.just(1)
                .delay(1, TimeUnit.SECONDS)
                .subscribe(integer -> {
                    // forceLaunch false re-shows a running instance with its existing id, and the
                    // two-argument overload clears currentAskingPermissionApp afterwards.
                    launchZalnovelApp(askingPermissionApp, false);
                }, Timber::e);
        }
    }

    public void launchActivityApp(Intent intent, String packageName) {
        // The query runs on the subscribeOn scheduler and the result is handled on the observeOn
        // scheduler. On error it is only logged and the activity is not started.
        appInfoRepo.queryActivityAppFromIntent(intent)
            .observeOn(threadSchedulers.observeOn())
            .subscribeOn(threadSchedulers.subscribeOn())
            .subscribe(appInfos -> {
                appInfoRepo.cacheActivityApp(appInfos);
                context.startActivity(intent);
                // After starting the activity, the app is treated as a full screen app taking over
                // the screen.
                fullScreenAppBeingLaunched(packageName);
            }, Timber::e);
    }

    /**
     * Does nothing unless the desktop is running. The app is shown when it is not already in
     * front, or whenever extras are supplied, so a result still reaches an app that is already in
     * front; it is then moved to the front.
     */
    private void handleAppFocus(String packageName, Bundle extras) {
        if (serviceManager.isDesktopRunning()) {
            if (!isAppCurrentlyInFront(packageName) || extras != null) {
                showZalnovelApp(packageName, extras);
            }
            setCurrentRunningAppName(packageName);
        }
    }

    @NonNull
    public List<RunningAppInfo> getRunningAppList() {
        // Never null because the relay has a default; the returned list must not be modified.
        return this.runningApps.getValue();
    }

    public Observable<List<RunningAppInfo>> getRunningAppListObservable() {
        // hide() exposes the relay only as an Observable, so callers can observe but not push
        // values.
        return this.runningApps.hide();
    }

    /**
     * Tracks a newly seen app and tells the task bar. The OS package and the app pack installer
     * are never tracked, and a name that is already tracked is ignored, so the task bar is not
     * told twice.
     */
    public void addApp(RunningAppInfo appInfo) {
        if(isZalnovelApp(appInfo)) {
            return;
        }

        if(!idToAppMap.containsKey(appInfo.getName())) {
            trackApp(appInfo);
            sendLaunchCommandToTaskBarSuccessfully(appInfo);
        }
    }

    /**
     * The app is appended at the end of the running list. When the new app is windowed, every
     * other windowed app is sent NoLongerFrontAppAction.
     */
    private void trackApp(RunningAppInfo appInfo) {
        idToAppMap.put(appInfo.getName(), appInfo);
        List<RunningAppInfo> updatedRunningApps = new ArrayList<>(getRunningAppList());
        updatedRunningApps.add(appInfo);
        emitOrderListOfApps(updatedRunningApps);
        if(appInfo.isZalnovelApp()) {
            notifyOtherAppsNewAppLaunchedOrRestored(appInfo);
        }
    }

    private void emitOrderListOfApps(List<RunningAppInfo> updatedRunningApps) {
        runningApps.accept(updatedRunningApps);
        // fromIterable over a list with no scheduler runs synchronously, so blockingGet returns at
        // once with the names in list order; [A, B] gives ["A", "B"]. runningApps is published
        // before runningAppNames.
        List<String> names = Observable.fromIterable(updatedRunningApps)
            .map(RunningAppInfo::getName)
            .toList()
            .blockingGet();
        runningAppNames.accept(names);
    }

    public Observable<List<RunningAppInfo>> getRunningApps() {
        return this.runningApps.hide();
    }

    /**
     * Unlike addApp, this tracks the app without sending any task bar launch command.
     */
    public void addAppToTaskBar(RunningAppInfo appInfo) {
        if (shouldAddToTaskBar(appInfo)) {
            trackApp(appInfo);
        }
    }

    /**
     * True only for an app that is neither the OS package nor the installer and whose name is not
     * yet tracked.
     */
    private boolean shouldAddToTaskBar(RunningAppInfo appInfo) {
        return !isZalnovelApp(appInfo) && !idToAppMap.containsKey(appInfo.getName());
    }

    /**
     * Distinct from RunningAppInfo.isZalnovelApp: this matches only the OS package itself or the app
     * pack installer.
     */
    private boolean isZalnovelApp(RunningAppInfo appInfo) {
        // An exact string match on the name, plus the SystemUtil check for the app pack installer.
        return "com.pelriria.os".equals(appInfo.getName()) || systemUtil.isZalnovelAppPackInstaller(appInfo.getName());
    }

    public void sendTaskBarCommand(String command) {
        // Explicit intent to the TaskBar service, with the command string as the intent action.
        Intent commandIntent = new Intent(context, TaskBar.class);
        commandIntent.setAction(command);
        context.startService(commandIntent);
    }

    /**
     * Returns true only if the name was tracked and its entry was also found in the running list;
     * an untracked name returns false and dispatches nothing.
     */
    public boolean removeAppByName(String name) {
        boolean removedSuccessfully = false;

        if(idToAppMap.containsKey(name)) {

            RunningAppInfo runningAppInfo = idToAppMap.remove(name);
            List<RunningAppInfo> updatedAppInfos = new ArrayList<>(getRunningAppList());
            // List.remove uses equals, so the result is false if runningApps no longer holds a
            // matching entry.
            removedSuccessfully = updatedAppInfos.remove(runningAppInfo);
            emitOrderListOfApps(updatedAppInfos);

            // When the task bar service is down it is set up instead of being told about the
            // close; otherwise the close action matches the app kind, windowed or full screen.
            if (!serviceManager.isServiceRunning(TaskBar.class)) {
                sendTaskBarCommand(TaskBarCommandType.SETUP_TASKBAR_CONTROL.toString());
            } else if (runningAppInfo.isZalnovelApp()) {
                grandCentralDispatch.dispatch(new CloseZalnovelAppAction());
            } else {
                grandCentralDispatch.dispatch(new CloseZalnovelFullScreenAppAction());
            }
        }

        return removedSuccessfully;
    }

    private int generateNewAppId() {
        // nextInt(Integer.MAX_VALUE - 2) yields 0 to MAX_VALUE - 3, and adding MIN_APP_ID shifts
        // this to 2 to MAX_VALUE - 1; for example, a draw of 0 gives id 2.
        return random.nextInt(Integer.MAX_VALUE - 2) + MIN_APP_ID ;
    }

    public boolean removeHiddenZalnovelAppByClass(Class zalnovelApp) {
        // Returns whether the class was present; once it is removed,
        // launchZalnovelAppWithoutTaskBarIcon can show that panel again.
        return systemApps.remove(zalnovelApp);
    }

    public void launchZalnovelApp(AppInfo zalnovelApp, boolean forceLaunch) {
        // The three-argument overload does not touch currentAskingPermissionApp; only this
        // overload clears it after launching.
        launchZalnovelApp(zalnovelApp, forceLaunch, null);
        currentAskingPermissionApp = null;
    }

    /**
     * Does nothing when the app is already in front. Otherwise there are three cases: a running
     * app without force is re-shown under its existing id, a running app with force is closed and
     * relaunched under a new id, and an app that is not running gets a new id, is tracked and is
     * shown.
     */
    public void launchZalnovelApp(AppInfo zalnovelApp, boolean forceLaunch, Bundle extra) {
        String appName = zalnovelApp.getName();
        ComponentNameWithIcon name = componentNameWithIconProvider.provide(zalnovelApp);

        Intent commandIntent = new Intent();
        commandIntent.setComponent(name.getComponentName());
        commandIntent.putExtra("pelriria_os_scaling", uiScalingUtil.getUiScaling());

        if (extra != null) {
            // Extras are merged after the scaling value, so an extra with the key
            // "pelriria_os_scaling" replaces it.
            commandIntent.putExtras(extra);
        }

        // Placeholder with id -1, below MIN_APP_ID, used only as a lookup key for contains and
        // indexOf on the running list.
        RunningAppInfo appInfo = new RunningAppInfo(zalnovelApp, -1);

        if (!isAppCurrentlyInFront(appName)) {
            List<RunningAppInfo> runningApps = getRunningAppList();

            boolean alreadyLaunched = runningApps.contains(appInfo);

            if (alreadyLaunched) {
                if (!forceLaunch) {
                    // indexOf returns the first matching entry, whose running id is then sent with
                    // SHOW so the existing window is reused.
                    RunningAppInfo launchedZalnovelApp = runningApps.get(runningApps.indexOf(appInfo));
                    commandIntent.setAction("SHOW");
                    commandIntent.putExtra("id", launchedZalnovelApp.getRunningAppId());
                    context.startService(commandIntent);

                    // For a windowed app this only sends the task bar launch command, because such
                    // apps are not re-added.
                    notifyZalnovelDesktopNewAppLaunch(launchedZalnovelApp);
                    setCurrentRunningAppName(appName);
                } else {
                    //relaunch with a new id once the running instances have been closed
                    Handler handler = new Handler(msg -> {
                        int appId = generateNewAppId();
                        addApp(new RunningAppInfo(zalnovelApp, appId));

                        Intent showIntent = new Intent();
                        showIntent.setComponent(name.getComponentName());
                        showIntent.setAction("SHOW");
                        showIntent.putExtra("id", appId);
                        showIntent.putExtra("pelriria_os_scaling", uiScalingUtil.getUiScaling());

                        if (extra != null) {
                            showIntent.putExtras(extra);
                        }

                        setCurrentRunningAppName(appName);
                        context.startService(showIntent);
                        return false;
                    });

                    // The delayed SHOW is queued before CLOSE_ALL is sent, giving the service 1500
                    // ms to close the running instances before the new id is shown.
                    handler.sendEmptyMessageDelayed(0, 1500);

                    commandIntent.setAction("CLOSE_ALL");
                    context.startService(commandIntent);
                }
            } else {
                // A fresh id is drawn, and the app is tracked, reported to the task bar and made
                // the front app before the SHOW intent starts its window.
                int appId = generateNewAppId();
                RunningAppInfo currentRunningApp = new RunningAppInfo(zalnovelApp, appId);
                addApp(currentRunningApp);
                notifyZalnovelDesktopNewAppLaunch(currentRunningApp);
                setCurrentRunningAppName(appName);

                commandIntent.setAction("SHOW");
                commandIntent.putExtra("id", appId);
                context.startService(commandIntent);
            }
        }
    }

    public Observable<List<String>> getRunningAppNames() {
        return runningAppNames.hide();
    }

    public Observable<String> getActiveAppName() {
        return activeAppName.hide();
    }

    public void setCurrentRunningAppName(String newAppName) {
        // The app pack installer never enters the front order or the active name.
        if(systemUtil.isZalnovelAppPackInstaller(newAppName)) {
            return;
        }

        // Removing before inserting at index 0 keeps the list free of duplicates; for example, [B,
        // A, C] with A made active becomes [A, B, C]. Dropping A from the hidden list stops
        // showAllOnScreenRunningApps from adding it back a second time.
        synchronized (lockForRunningAppTracker) {
            //remove the app from its previous position
            currentOnScreenApps.remove(newAppName);
            //move new active app to front
            currentOnScreenApps.add(0, newAppName);
            //remove from hidden
            currentHiddenApps.remove(newAppName);
            //set active app
            activeAppName.accept(newAppName);
        }
    }

    /**
     * When nothing is on screen this does nothing, and activeAppName keeps its value; otherwise
     * the next app in order becomes active.
     */
    public void removeCurrentRunningAppLocked(String appName) {
        synchronized (lockForRunningAppTracker) {
            if (!currentOnScreenApps.isEmpty()) {
                currentOnScreenApps.remove(appName);
                findNextActiveApp();
            }
        }
    }

    /**
     * Returns the head of the front order, or null when the list is empty.
     */
    private String getCurrentRunningAppLocked() {
        synchronized (lockForRunningAppTracker) {
            return !currentOnScreenApps.isEmpty()
                ? currentOnScreenApps.getFirst()
                : null;
        }
    }

    /**
     * The front entry must equal the name exactly, and the name must also be in the emitted name
     * list. That list is built from names.
     */
    public boolean isAppCurrentlyInFront(String appName) {
        String current = getCurrentRunningAppLocked();
        // Both checks must pass: an app at the head of the front order that has since left the
        // running name list is not reported as in front.
        return current != null && current.equals(appName)
            && runningAppNames.getValue().contains(appName);
    }

    /**
     * Resolves the app's service by the shared action plus both categories and uses the first
     * match. With no match a dialog reports it not installed; when the repo has no app for the
     * generated id, nothing happens.
     */
    public void launchZalnovelDesktopShortcut(String category, Bundle extras) {
        Intent serviceIntent = new Intent();
        serviceIntent.setAction("com.zalnovel.APP");
        serviceIntent.addCategory("com.zalnovel.category.ZALNOVEL");
        serviceIntent.addCategory(category);
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentServices(serviceIntent, 0);

        if (resolveInfoList == null || resolveInfoList.isEmpty()) {
            new SimpleDialogBuilder(context)
                .body(category + " not installed")
                .hasCancel(false)
                .buildDialog()
                .show();
        } else {
            ResolveInfo app = resolveInfoList.get(0);
            String id = appInfoKeyGenerator.appInfoIdFromResolveInfo(app, true);
            AppInfo zalnovelApp = appInfoRepo.getApp(id);

            if (zalnovelApp != null) {
                launchZalnovelApp(zalnovelApp, false, extras);
            }
        }
    }

    /**
     * Shows the panel under a random id and records its class so that further calls do nothing
     * until it is removed. The task bar is then set up, or told of the launch if its service is
     * already running.
     */
    public void launchZalnovelAppWithoutTaskBarIcon(Class<? extends PelririaAppFrameworkStub> systemService) {
        if (!systemApps.contains(systemService)) {
            PelririaAppFrameworkStub.show(context, systemService, random.nextInt());
            systemApps.add(systemService);
            if (!serviceManager.isServiceRunning(TaskBar.class)) {
                sendTaskBarCommand(TaskBarCommandType.SETUP_TASKBAR_CONTROL.toString());
            } else {
                grandCentralDispatch.dispatch(new LaunchZalnovelAppAction());
            }
        }
    }

    /**
     * Looks back THIRTY_SECONDS for the last-used app. It returns null when none is found, when
     * the package is in BLACK_LISTED_APP_NAME, or when the repo does not know it.
     */
    public RunningAppInfo getPreviouslyRunningApp() {
        ApplicationInfo mostRecentLaunchedApp = findMostRecentRunningAppInfo(THIRTY_SECONDS);
        RunningAppInfo previouslyRunningApp = null;

        if (mostRecentLaunchedApp != null) {
            for (String blackListedApp : BLACK_LISTED_APP_NAME) {
                if (blackListedApp.equalsIgnoreCase(mostRecentLaunchedApp.packageName)) {
                    return null;
                }
            }

            AppInfo appInfo = appInfoRepo.getApp(mostRecentLaunchedApp.packageName);

            if (appInfo != null) {
                previouslyRunningApp = new RunningAppInfo(appInfo);
            }
        }

        return previouslyRunningApp;
    }

    /**
     * Full screen apps are tracked through addApp first. The task bar command below is then sent
     * for every app, whether or not addApp tracked it.
     */
    private void notifyZalnovelDesktopNewAppLaunch(RunningAppInfo app) {
        if (!app.isZalnovelApp()) {
            addApp(app);
        }

        sendLaunchCommandToTaskBarSuccessfully(app);
    }

    /**
     * Tracks a full screen app being launched. Without a package name, the most recent
     * full screen app is looked up after five seconds.
     */
    public void fullScreenAppBeingLaunched(String packageName){
        // With a package name the app is reported at once if the repo knows it. Without one, any
        // earlier pending detection is disposed so that only the latest five-second poll runs.
        if (packageName != null && !packageName.isEmpty()) {
            AppInfo appInfo = appInfoRepo.getApp(packageName);

            if (appInfo != null) {
                notifyZalnovelDesktopNewAppLaunch(new RunningAppInfo(appInfo));
            }
        } else {
            if (delayFullScreenSubscription != null) {
                delayFullScreenSubscription.dispose();
                delayFullScreenSubscription = null;
            }

            delayFullScreenSubscription = delayedFullScreenAppDetector.subscribe();
        }

        // In every case windowed apps are hidden, any pending permission relaunch is dropped, the
        // top bar is started and both panels are closed.
        hideAllZalnovelApps();
        currentAskingPermissionApp = null;
        zalnovelAppFrameworkManager.startTopBar();
        systemMessenger.closeStartPanel();
        systemMessenger.closeNotificationPanel();
    }

    /**
     * Maybe.empty() with delay completes five seconds after subscription, is delivered on the
     * configured scheduler, and then polls usage stats for the app that took the screen. Field
     * initializers run before the constructor body, so this is set before registerEvents subscribes;
     * defer reads the scheduler at subscription, once the constructor has set it.
     */
    private final Maybe delayedFullScreenAppDetector = Maybe.defer(() -> Maybe.empty()
        .delay(FIVE_SECONDS, TimeUnit.SECONDS)
        .observeOn(RunningAppTracker.this.threadSchedulers.observeOn()))
        .doOnComplete(() -> {
            // Polls usage stats over the last FIVE_SECONDS; when an app known to the repo is
            // found, it is reported as the full screen app.
            RunningAppInfo currentRunningFullscreenApp = getCurrentRunningFullscreenApp();

            if (currentRunningFullscreenApp != null) {
                notifyZalnovelDesktopNewAppLaunch(currentRunningFullscreenApp);
            }
        });

    /**
     * Pending delayed full screen detection, disposed and replaced by each call without a package
     * name.
     */
    private Disposable delayFullScreenSubscription;
    /**
     * Pending delayed ResumeAction, disposed by PauseAction so that a pause cancels an earlier
     * resume.
     */
    private Disposable resumeDesktopSubscription;

    public void killAppInBackground(RunningAppInfo app) {
        String backgroundAppPackageName = app.getPackageName();
        ActivityManager am =
            (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // killBackgroundProcesses acts on the package's background processes.
        am.killBackgroundProcesses(backgroundAppPackageName);
        // Untracks by package name, which removes the entry only when the app is tracked under its
        // package name.
        removeAppByName(app.getPackageName());
    }

    /**
     * Only tracked windowed apps are handled; unknown names and full screen apps are ignored. The
     * app is shown, every other windowed app is told it is no longer in front, and then the task
     * bar is notified.
     */
    public void showZalnovelApp(String appName, Bundle extras) {
        RunningAppInfo runningAppInfo = idToAppMap.get(appName);
        if (runningAppInfo != null && runningAppInfo.isZalnovelApp()) {
            grandCentralDispatch.dispatch(new ShowZalnovelAppAction(runningAppInfo, extras));
            notifyOtherAppsNewAppLaunchedOrRestored(runningAppInfo);
            sendLaunchCommandToTaskBarSuccessfully(runningAppInfo);
        }
    }

    /**
     * Returns false when the task bar service was not running and a setup command was sent instead
     * of the launch action.
     */
    private boolean sendLaunchCommandToTaskBarSuccessfully(RunningAppInfo runningAppInfo) {
        boolean sendMessageSuccessfully = true;
        if (!serviceManager.isServiceRunning(TaskBar.class)) {
            sendTaskBarCommand(TaskBarCommandType.SETUP_TASKBAR_CONTROL.toString());
            sendMessageSuccessfully = false;
        } else {
            if(runningAppInfo.isZalnovelApp()) {
                grandCentralDispatch.dispatch(new LaunchZalnovelAppAction());
            } else {
                grandCentralDispatch.dispatch(new LaunchZalnovelFullScreenAppAction());
            }
        }
        return sendMessageSuccessfully;
    }

    private void notifyOtherAppsNewAppLaunchedOrRestored(RunningAppInfo runningAppInfo) {
        for (RunningAppInfo currentRunningApp : getRunningAppList()) {
            // Comparing app ids excludes the app being brought forward, so every other windowed
            // app, and only those, receives NoLongerFrontAppAction.
            if (currentRunningApp.isZalnovelApp()  && !currentRunningApp.getAppId().equals(runningAppInfo.getAppId())) {
                grandCentralDispatch.dispatch(new NoLongerFrontAppAction(currentRunningApp));
            }
        }
    }

    /**
     * Dispatches HideRunningAppAction for each windowed app. The list source completes right away,
     * so the completion step then appends the on-screen names to the hidden list and empties the
     * on-screen list; for example, on-screen [A, B] with nothing hidden becomes hidden [A, B].
     */
    public void hideAllZalnovelApps() {
        Observable.fromIterable(getRunningAppList())
            .filter(RunningAppInfo::isZalnovelApp)
            .map(HideRunningAppAction::new)
            .subscribe(grandCentralDispatch::dispatch,
                Timber::e,
                () -> {
                    currentHiddenApps.addAll(currentOnScreenApps);
                    currentOnScreenApps.clear();
                });
    }

    public void showAllOnScreenRunningApps() {
        // Walking backwards shows the back-most app first and the front-most app last; hidden [A,
        // B] shows B and then A.
        Iterator<String> iterator = currentHiddenApps.descendingIterator();
        while (iterator.hasNext()) {
            String appName = iterator.next();
            showZalnovelApp(appName, null);
        }
        // The names go back in the same order, after any apps already on screen; activeAppName is
        // not changed here.
        currentOnScreenApps.addAll(currentHiddenApps);
        currentHiddenApps.clear();
    }

    /**
     * Dispatches CloseRunningAppAction for each windowed app. On completion it empties the running
     * lists, the name map, including full screen entries, and systemApps.
     */
    public void closeAllZalnovelApps() {
        Observable.fromIterable(getRunningAppList())
            .filter(RunningAppInfo::isZalnovelApp)
            .map(CloseRunningAppAction::new)
            .subscribe(grandCentralDispatch::dispatch,
                Timber::e,
                () -> {
                    emitOrderListOfApps(Collections.emptyList());
                    idToAppMap.clear();
                    systemApps.clear();
                });
    }

    public void closeZalnovelApp(RunningAppInfo runningAppInfo) {
        grandCentralDispatch.dispatch(new CloseRunningAppAction(runningAppInfo));
    }

    /**
     * Finds the app by app id, not by name. An unknown id does nothing; a found one is closed and
     * logged at assert level.
     */
    public void closeZalnovelApp(String appId) {
        RunningAppInfo ra = runningAppFromId(appId);
        if(ra != null) {
            grandCentralDispatch.dispatch(new CloseRunningAppAction( ra   ));
            Timber.wtf("Closing zalnovel app: %s", appId);
        }
    }

    /**
     * Linear scan of the running list by app id, returning the first match or null.
     */
    private RunningAppInfo runningAppFromId(String appId) {
        for (RunningAppInfo rai : getRunningAppList()) {
            if (rai.getAppId().equals(appId)) {
                return rai;
            }
        }
        return null;
    }

    /**
     * Same lookup as getPreviouslyRunningApp, but over FIVE_SECONDS and without the
     * BLACK_LISTED_APP_NAME check.
     */
    public RunningAppInfo getCurrentRunningFullscreenApp() {
        ApplicationInfo mostRecentLaunchedApp = findMostRecentRunningAppInfo(FIVE_SECONDS);
        RunningAppInfo currentRunningApp = null;

        if (mostRecentLaunchedApp != null) {
            AppInfo appInfo = appInfoRepo.getApp(mostRecentLaunchedApp.packageName);

            if (appInfo != null) {
                currentRunningApp = new RunningAppInfo(appInfo);
            }
        }

        return currentRunningApp;
    }

    /**
     * Returns the most recently used app within the given number of seconds, or null.
     */
    public ApplicationInfo findMostRecentRunningAppInfo(int rangeInSeconds) {
        // API 21 and above use usage stats with a time window; older releases use the top running
        // task and ignore the range.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            ? findMostRecentRunningAppInfoLollipop(rangeInSeconds)
            : findMostRecentRunningAppInfoKitkatAndBelow();
    }

    /**
     * Forwards the shortcut only when appId matches the active app's id, sending the shortcut and
     * the running id to that app's service; returns whether the intent was sent.
     */
    public boolean sendFiredKeyboardShortcutToRunningApp(String appId, ShortcutEvent shortcutEvent) {
        boolean fired = false;
        RunningAppInfo currentAppInfo = getCurrentWindowedApp();
        if(currentAppInfo != null &&   currentAppInfo.getAppId().equals(appId)) {
            Intent commandIntent = new Intent();
            commandIntent.setComponent(currentAppInfo.getComponentName());
            commandIntent.setAction("KEYBOARD_SHORTCUT_FIRED");
            commandIntent.putExtra("id", currentAppInfo.getRunningAppId());
            commandIntent.putExtra("com.zalnovel.app.keyboard_shortcut_fired", shortcutEvent);
            context.startService(commandIntent);
            Timber.d("Firing keyboard shortcut: %s", shortcutEvent.getPrimaryKeyCode());
            fired = true;
        }
        return fired;
    }

    public RunningAppInfo getCurrentWindowedApp() {
        // Returns null when no app is active, since activeAppName is then "" and no app is
        // expected under that key.
        return idToAppMap.get(activeAppName.getValue());
    }

    private ApplicationInfo findMostRecentRunningAppInfoLollipop(int rangeInSeconds) {
        UsageStats mAppUsageStats = null;
        long lastAppUsed = 0;
        String answer = "NULL";
        long timeEnd = System.currentTimeMillis();
        // The window ends now and starts rangeInSeconds earlier; with 30 seconds and timeEnd
        // 100000 ms, timeStart is 70000.
        long timeStart = timeEnd - rangeInSeconds * 1000;
        String packageName = context.getPackageName();
        // Daily buckets can cover times before timeStart, so the loop also checks lastTimeUsed
        // against timeStart.
        List<UsageStats> appStats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, timeStart, timeEnd);
        if (appStats != null && !appStats.isEmpty()) {
            for (UsageStats usageStats : appStats) {
                // Keeps the entry with the latest lastTimeUsed inside the window, excluding this
                // app's own package; in the example, uses at 65000, 75000 and 80000 select the one
                // at 80000.
                if (usageStats.getLastTimeUsed() > lastAppUsed && usageStats.getLastTimeUsed() >= timeStart
                    && !usageStats.getPackageName().equals(packageName)) {
                    mAppUsageStats = usageStats;
                    lastAppUsed = usageStats.getLastTimeUsed();
                    answer = mAppUsageStats.getPackageName();
                }
            }
        }
        ApplicationInfo applicationInfo = null;
        try {
            // When no entry qualified, answer is still "NULL", the lookup throws
            // NameNotFoundException, and applicationInfo stays null.
            applicationInfo = packageManager.
                getApplicationInfo(answer, 0);
        } catch (PackageManager.NameNotFoundException exc) {
        }

        if(applicationInfo != null) {
            PackageManager pm = packageManager;
            Intent searchHome = new Intent("android.intent.action.MAIN");
            searchHome.addCategory("android.intent.category.HOME");

            // If the chosen package is a home launcher, null is returned, so returning to the home
            // screen is not reported as an app launch.
            for (ResolveInfo res : pm.queryIntentActivities(searchHome, PackageManager.MATCH_DEFAULT_ONLY)) {
                if(res.activityInfo == null){
                    Timber.d("Querying for home launchers found a null activity info:\n\t%s", res.toString());
                    continue;
                }
                if(ANDROID_PACKAGE_NAME.equals(res.activityInfo.packageName)){
                    Timber.d("Querying for home launchers found an android activity info:\n\t%s", res.toString());
                    continue;
                }
                if (applicationInfo.packageName.equalsIgnoreCase(res.activityInfo.packageName)) {
                    Timber.d("The most recent app was a home launcher:\n\t%s", res.toString());
                    return null;
                }
            }
        }

        return applicationInfo;
    }

    private ApplicationInfo findMostRecentRunningAppInfoKitkatAndBelow() {
        ApplicationInfo recentApp = null;
        // Only the top task is requested, and its base activity's package is resolved to
        // ApplicationInfo; an unknown package yields null.
        List<ActivityManager.RunningTaskInfo> task = activityManager.getRunningTasks(1);

        try {
            String packageName = task.get(0).baseActivity.getPackageName();
            recentApp = packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e1) {
        }

        return recentApp;
    }

    public void removeAllZalnovelApps() {
        // Wrapped apps and this app's own are kept: their windows do not end with the app pack's.
        // Names are collected first, then each is removed from tracking and from the on-screen order.
        Observable.fromIterable(getRunningAppList())
            .filter(info -> !info.isWrappedApp() && !context.getPackageName().equals(info.getPackageName()))
            .map(RunningAppInfo::getName)
            .toList()
            .subscribe(onScreenZalnovelApps -> {
                    for (String name : onScreenZalnovelApps) {
                        // removeAppByName dispatches the close or task bar command for each app,
                        // and removeCurrentRunningAppLocked drops it from the front order.
                        removeAppByName(name);
                        removeCurrentRunningAppLocked(name);
                    }
                    // Called again after the loop because removeCurrentRunningAppLocked skips it
                    // when the front order is already empty, and with an empty list nothing inside
                    // the loop runs.
                    findNextActiveApp();
                },
                Timber::e);
    }

    /**
     * The caller must hold lockForRunningAppTracker when the front order can change concurrently.
     * The head becomes the active app, or "" when the list is empty.
     */
    private void findNextActiveApp() {
        if (currentOnScreenApps.size() > 0) {
            String nextRunningApp = currentOnScreenApps.get(0);
            activeAppName.accept(nextRunningApp);
        } else {
            activeAppName.accept("");
        }
    }

    public void shutdown() {
        // The task and top bars are stopped first; the dispatched ShutdownAction then reaches
        // closeAllZalnovelApps through registerEvents.
        zalnovelAppFrameworkManager.stopTaskAndTopBar();
        grandCentralDispatch.dispatch(new ShutdownAction());
    }

    public void stopDesktop() {
        // Handled in registerEvents by cancelling any pending resume and hiding all windowed apps.
        grandCentralDispatch.dispatch(new PauseAction());
    }

    public void resumeDesktop() {
        // 500 ms pause before ResumeAction is dispatched on the configured scheduler; a pause
        // in the meantime cancels it.
        resumeDesktopSubscription = Single.just(1)
            .delay(SHOW_ON_SCREEN_APPS_DELAY, TimeUnit.MILLISECONDS)
            .observeOn(threadSchedulers.observeOn())
            .subscribe(integer -> grandCentralDispatch.dispatch(new ResumeAction()));
    }

    /**
     * OFFHOOK pauses the desktop at once. IDLE resumes it after 2000 ms, and resumeDesktop adds
     * 500 ms more. RINGING changes nothing, and any other value is ignored.
     */
    public void handlePhoneState(int state) {
        switch (state) {
            case TelephonyManager.CALL_STATE_OFFHOOK:
                // Call is started (either incoming or outgoing)
                stopDesktop();
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                // Call is finished, resume the desktop after a delay.
                Single.just(1)
                    .delay(DELAY_AFTER_FINISH_CALL, TimeUnit.MILLISECONDS)
                    .observeOn(threadSchedulers.observeOn())
                    .subscribe(integer -> resumeDesktop());
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                //noop
                break;
        }
    }

    /**
     * Only a tracked name sets the pending app; an unknown name leaves any earlier value in place.
     */
    public void setCurrentAskingPermission(String appName) {
        RunningAppInfo runningAppInfo = idToAppMap.get(appName);
        if (runningAppInfo != null) {
            currentAskingPermissionApp = runningAppInfo.getAppInfo();
        }
    }

    public void cancelPermission() {
        // Drops the pending permission app so the next resume relaunches nothing.
        currentAskingPermissionApp = null;
    }
}
