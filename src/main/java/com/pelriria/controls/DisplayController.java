/*
 * Turns display connect and disconnect events and dispatched actions into screen-dimming,
 * desktop-launch and app-shutdown steps. Nothing happens until subscribe() is called, and each
 * call adds a further set of handlers. When a display connects, the controller records the
 * external-display flag, dims the screen if permitted and may launch the desktop, which sets the
 * launch mode to AUTOMATIC. When the display disconnects, the controller restores the screen and
 * shuts down tracked apps only if that mode is still AUTOMATIC. The launch mode and the
 * external-display flag live in SystemRepository, and the dim mark lives in SystemSettingManager.
 */
package com.pelriria.controls;

import com.pelriria.application.RunningAppTracker;
import com.pelriria.data.SystemRepository;
import com.pelriria.data.model.DisplayInfo;
import com.pelriria.data.model.LaunchMode;
import com.pelriria.di.application.ApplicationScope;
import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.dispatch.action.DimDisplayAction;
import com.pelriria.dispatch.action.LaunchEventDetectionAction;
import com.pelriria.dispatch.action.LogoutAction;
import com.pelriria.dispatch.action.RestoreDisplayAction;
import com.pelriria.dispatch.action.ShutdownAction;
import com.pelriria.support.SystemSettingManager;
import com.pelriria.ui.ActivityNavigator;
import com.pelriria.util.PermissionManager;
import com.pelriria.util.ServiceManager;

import javax.inject.Inject;

@ApplicationScope
public class DisplayController {

    /**
     * Supplies display-change events and stores both the external-display flag and the launch mode
     * that shutdown() reads.
     */
    private final SystemRepository systemRepository;
    private final GrandCentralDispatch grandCentralDispatch;
    private final ServiceManager serviceManager;
    private final SystemSettingManager systemSettingManager;
    private final RunningAppTracker runningAppTracker;
    private final ActivityNavigator navigator;
    private final PermissionManager permissionManager;

    @Inject
    DisplayController(SystemRepository systemRepository,
                      GrandCentralDispatch grandCentralDispatch,
                      ServiceManager serviceManager,
                      PermissionManager permissionManager,
                      SystemSettingManager systemSettingManager,
                      ActivityNavigator navigator,
                      RunningAppTracker runningAppTracker) {
        this.systemRepository = systemRepository;
        this.grandCentralDispatch = grandCentralDispatch;
        this.serviceManager = serviceManager;
        this.systemSettingManager = systemSettingManager;
        this.runningAppTracker = runningAppTracker;
        this.navigator = navigator;
        this.permissionManager = permissionManager;
    }

    /**
     * Registers five subscriptions and does not keep their returned handles, so they stay active
     * for as long as their sources emit.
     */
    public void subscribe() {
        systemRepository.whenDisplayChanged().subscribe((DisplayInfo info) -> {
            // On connect the flag is stored first, then the screen is dimmed only with the
            // modify-system permission. The desktop launch runs whether or not dimming happened.
            if (info.isExternalDisplayConnected()) {
                systemRepository.setExternalDisplayConnected(true);
                if (permissionManager.hasModifySystemPermission()) {
                    systemSettingManager.dimDisplay();
                    systemSettingManager.setMarkDim(true);
                }
                launchDesktop();
            } else {
                systemRepository.setExternalDisplayConnected(false);
                // The dim mark is left unchanged on this path. The RestoreDisplayAction handler,
                // by contrast, clears it.
                if (permissionManager.hasModifySystemPermission()) systemSettingManager.restoreDisplay();
                shutdown();
            }
        });

        grandCentralDispatch.getEvents().ofType(RestoreDisplayAction.class)
                .subscribe(restoreDisplayAction -> {
                    if (permissionManager.hasModifySystemPermission()) {
                        systemSettingManager.restoreDisplay();
                        systemSettingManager.setMarkDim(false);
                    }
                });
        grandCentralDispatch.getEvents().ofType(DimDisplayAction.class)
                .subscribe(dimDisplayAction -> {
                    // Unlike the connect path, a dispatched dim also requires isDimEnabled(), so
                    // with dimming turned off this action does nothing.
                    if (permissionManager.hasModifySystemPermission() && systemSettingManager.isDimEnabled()) {
                        systemSettingManager.dimDisplay();
                        systemSettingManager.setMarkDim(true);
                    }
                });

        // Logout and shutdown both route through restoreDisplay(), which neither shuts down apps
        // nor touches the dim mark.
        grandCentralDispatch.getEvents().ofType(LogoutAction.class)
                .subscribe(logoutAction -> {
                    restoreDisplay();
                });

        grandCentralDispatch.getEvents().ofType(ShutdownAction.class)
                .subscribe(shutdownAction -> {
                    restoreDisplay();
                });
    }

    private void restoreDisplay() {
        // Needs both dimming enabled and the modify-system permission. If either is missing, the
        // screen is left as it is.
        if (systemSettingManager.isDimEnabled() && permissionManager.hasModifySystemPermission()) {
            systemSettingManager.restoreDisplay();
        }
    }

    private void shutdown() {
        // Apps are shut down only in AUTOMATIC mode, which launchDesktop() sets. In any other mode
        // a disconnect leaves running apps alone.
        if (systemRepository.getLaunchMode() == LaunchMode.AUTOMATIC) {
            runningAppTracker.shutdown();
        }
    }

    private void launchDesktop() {
        // Skipped when the desktop is already running or on the first launch.
        if (!serviceManager.isDesktopRunning() && !systemSettingManager.isFirstLaunch()) {
                // The mode is set before navigating, so a later disconnect finds AUTOMATIC and
                // shuts down tracked apps.
                systemRepository.setLaunchMode(LaunchMode.AUTOMATIC);
                grandCentralDispatch.dispatch(new LaunchEventDetectionAction());
                // Subscribing with no handlers just starts the navigation, and its result and
                // errors are not observed.
                navigator.toDesktop().subscribe();
        }
    }
}
