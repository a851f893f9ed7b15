/*
 * Turns a Zalnovel app status plus the affected app's header name into updates on the shared
 * RunningAppTracker, logging each handled case through Timber. delegate is the entry point and
 * picks one private handler per status; any other status falls to the default branch and changes
 * nothing. Exit and no-permission both remove the app from the tracker's app list and its locked
 * running entry, and minimizing removes only the locked entry. Will-focus acts only while the
 * ServiceManager reports the desktop as running.
 */
package com.pelriria.support;

import com.pelriria.application.RunningAppTracker;
import com.pelriria.di.application.ApplicationScope;
import com.pelriria.util.ServiceManager;
import com.zalnovel.framework.constants.ZalnovelAppStatusTypes;

import javax.inject.Inject;

import timber.log.Timber;

@ApplicationScope
public class AppFocusDelegate {
    private final RunningAppTracker runningAppTracker;
    private final ServiceManager serviceManager;

    @Inject
    AppFocusDelegate(ServiceManager serviceManager, RunningAppTracker runningAppTracker) {
        this.runningAppTracker = runningAppTracker;
        this.serviceManager = serviceManager;
    }

    /**
     * Package-private, so only code in com.pelriria.support can call it; a null status makes the
     * enum switch throw before any handler runs.
     */
    void delegate(ZalnovelAppStatusTypes status,
                  String currentHeaderName) {
        switch (status) {
            case EXIT_STATUS:
                handleExitStatus(currentHeaderName);
                break;
            case NO_PERMISSION_STATUS:
                handleNoPermissionStatus(currentHeaderName);
                break;
            case CANCEL_PERMISSION_STATUS:
                handleCancelPermission();
                break;
            case WILL_FOCUS_STATUS:
                handleWillFocusStatus(currentHeaderName);
                break;
            case MINIMIZED_STATUS:
                handleMinimizedStatus(currentHeaderName);
                break;
            default:
                break;
        }
    }

    private void handleCancelPermission() {
        Timber.i("Zalnovel Cancel Permission Called");
        runningAppTracker.cancelPermission();
    }

    private void handleNoPermissionStatus(String currentHeaderName) {
        Timber.i("Zalnovel No Permission Exit Called: %s", currentHeaderName);
        // The asking-permission name is recorded before the same two removals the exit path
        // performs, so this path is the exit path plus that one extra record.
        runningAppTracker.setCurrentAskingPermission(currentHeaderName);
        runningAppTracker.removeAppByName(currentHeaderName);
        runningAppTracker.removeCurrentRunningAppLocked(currentHeaderName);
    }

    private void handleExitStatus(String currentHeaderName) {
        Timber.i("Zalnovel App Exit Called: %s", currentHeaderName);
        runningAppTracker.removeAppByName(currentHeaderName);
        runningAppTracker.removeCurrentRunningAppLocked(currentHeaderName);
    }

    private void handleMinimizedStatus(String currentHeaderName) {
        Timber.i("Zalnovel App Minimized called: %s", currentHeaderName);
        runningAppTracker.removeCurrentRunningAppLocked(currentHeaderName);
    }

    private void handleWillFocusStatus(String currentHeaderName) {
        if (serviceManager.isDesktopRunning()) {
            // The app is shown only when it is not already in front, but the current running name
            // is set in both cases.
            if (!runningAppTracker.isAppCurrentlyInFront(currentHeaderName)) {
                runningAppTracker.showZalnovelApp(currentHeaderName, null);
            }
            runningAppTracker.setCurrentRunningAppName(currentHeaderName);
        }
    }
}
