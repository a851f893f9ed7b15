/*
 * Reacts to keyboard, display and dispatch events for a background service. When a Bluetooth or
 * wired keyboard appears while an external display is connected and the desktop isn't running, it
 * records the previously running app, opens the desktop and stores the launch mode as automatic.
 * initializeObservables subscribes to the Bluetooth keyboard stream and to CheckAppAlive dispatch
 * events, and dispose clears those two subscriptions. onConfigurationChanged stores wired-keyboard
 * state before running the same launch check. startCheckingAppAlive inspects the foreground task
 * and navigates to logout when a launcher package is on top.
 */
package com.pelriria.support.eventsdetection;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.util.Pair;

import com.pelriria.application.RunningAppInfo;
import com.pelriria.application.RunningAppTracker;
import com.pelriria.data.SystemRepository;
import com.pelriria.data.model.LaunchMode;
import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.dispatch.action.CheckAppAlive;
import com.pelriria.dispatch.action.RecentButtonAction;
import com.pelriria.support.schedulers.ThreadSchedulers;
import com.pelriria.ui.ActivityNavigator;
import com.pelriria.util.ResolveInfoUtil;
import com.pelriria.util.ServiceManager;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

public class EventsDetectionPresenter {

    private final EventsDetectionScreen screen;
    private final SystemRepository systemRepository;
    private final RunningAppTracker runningAppTracker;
    private final ServiceManager serviceManager;
    private final ActivityNavigator activityNavigator;
    private final GrandCentralDispatch grandCentralDispatch;
    private final ResolveInfoUtil resolveInfoUtil;
    private final ActivityManager activityManager;
    private final ThreadSchedulers threadSchedulers;
    /**
     * Holds the subscriptions made in initializeObservables; clear() ends them but keeps the
     * container usable, so initializeObservables can add new ones later.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Inject
    public EventsDetectionPresenter(EventsDetectionScreen screen,
                                    SystemRepository systemRepository,
                                    RunningAppTracker runningAppTracker,
                                    ServiceManager serviceManager,
                                    ActivityNavigator activityNavigator,
                                    GrandCentralDispatch grandCentralDispatch,
                                    ResolveInfoUtil resolveInfoUtil,
                                    ActivityManager activityManager,
                                    @Named("IO_THREAD") ThreadSchedulers threadSchedulers) {
        this.screen = screen;
        this.systemRepository = systemRepository;
        this.runningAppTracker = runningAppTracker;
        this.serviceManager = serviceManager;
        this.activityNavigator = activityNavigator;
        this.grandCentralDispatch = grandCentralDispatch;
        this.resolveInfoUtil = resolveInfoUtil;
        this.activityManager = activityManager;
        this.threadSchedulers = threadSchedulers;
    }

    public void initializeObservables() {
        // Only true values pass the filter, so a disconnect never triggers a launch check.
        disposables.add(systemRepository.getBluetoothKeyboardObservable()
                .filter(isBluetoothKeyboardConnected -> isBluetoothKeyboardConnected)
                .subscribe(isBluetoothKeyboardConnected -> checkAndLaunchZalnovelDesktop()));

        disposables.add(grandCentralDispatch.getEvents()
                .ofType(CheckAppAlive.class)
                .subscribe(checkAppAlive -> startCheckingAppAlive()));
    }

    /**
     * Ends the streams that initializeObservables started, when the service is done with this
     * presenter.
     */
    public void dispose() {
        disposables.clear();
    }

    private void checkAndLaunchZalnovelDesktop() {
        // shouldLaunchAutomatically is evaluated only when the desktop isn't already running.
        if (!serviceManager.isDesktopRunning()
                && shouldLaunchAutomatically()) {
            // The previous app is recorded before the desktop is opened, and the launch mode is
            // stored after navigation is requested.
            trackPreviouslyRunningApp();
            // The bare subscribe() starts navigation and ignores its result.
            activityNavigator.toDesktop().subscribe();
            systemRepository.setLaunchMode(LaunchMode.AUTOMATIC);
        }
    }

    private boolean shouldLaunchAutomatically() {
        // Example: wired false, Bluetooth true, display true gives true; either keyboard without a
        // display gives false.
        return (systemRepository.isExternalKeyboardConnected()
                || systemRepository.isBluetoothKeyboardConnected())
                && systemRepository.isExternalDisplayConnected();
    }

    private void trackPreviouslyRunningApp() {
        RunningAppInfo runningAppInfo = runningAppTracker.getPreviouslyRunningApp();
        // getPreviouslyRunningApp may return null, and then nothing is added.
        if (runningAppInfo != null) {
            runningAppTracker.addApp(runningAppInfo);
        }
    }

    public void onConfigurationChanged(int newConfigKeyboard) {
        // 1 is Configuration.HARDKEYBOARDHIDDEN_NO, a hardware keyboard exposed; any other value,
        // including undefined, marks it disconnected without a launch check.
        if (newConfigKeyboard == 1) {
            // Stored before the check because shouldLaunchAutomatically reads this flag.
            systemRepository.setExternalKeyboardConnected(true);
            checkAndLaunchZalnovelDesktop();
        } else {
            systemRepository.setExternalKeyboardConnected(false);
        }
    }

    public void startCheckingAppAlive() {

        // Zip pairs the single value 1 with the first interval tick, so the check runs after about
        // 300 ms; a RecentButtonAction event arriving first cancels it.
        Observable.zip(Observable.just(1),
                Observable.interval(300, TimeUnit.MILLISECONDS),
                (integer, along) -> new Pair<>(integer, along))
                .takeUntil(grandCentralDispatch.getEvents().ofType(RecentButtonAction.class))
                .subscribeOn(threadSchedulers.subscribeOn())
                .observeOn(threadSchedulers.observeOn())
                .subscribe(longLongPair -> {

                    // Asks for at most one task, the most recent, read here as the foreground one.
                    List<ActivityManager.RunningTaskInfo> foregroundTaskInfo =
                            activityManager.getRunningTasks(1);

                    if (!foregroundTaskInfo.isEmpty()) {
                        ComponentName topActivity = foregroundTaskInfo.get(0).topActivity;

                        // Logout opens only when launcher packages are known, the top package
                        // differs from the one ResolveInfoUtil reports, and it is one of those
                        // launchers; errors go to Timber.e.
                        if (!resolveInfoUtil.getLauncherPackages().isEmpty()
                                && !topActivity.getPackageName().equals(resolveInfoUtil.getPackageName())
                                && resolveInfoUtil.getLauncherPackages().contains(topActivity.getPackageName())) {
                            // Go to logout Activity
                            activityNavigator.toLogout().subscribe();
                        }
                    }
                }, Timber::e);
    }
}
