/*
 * Turns system actions published on the GrandCentralDispatch event stream into Android service
 * starts and stops. subscribe() attaches one handler per action type, and each handler builds an
 * intent for a service class through IntentFactory, then passes it to context.startService or
 * context.stopService. Nothing reacts until subscribe() is called. ServiceManager and ResourceUtil
 * act only as guards: the first skips stopping a tutorial service that is not running, and the
 * second suppresses tutorials while auto-rotate is on.
 */
package com.pelriria.dispatch;

import android.content.Context;
import android.content.Intent;

import com.pelriria.apps.notificationpanel.NotificationPanel;
import com.pelriria.apps.startpanel.StartPanel;
import com.pelriria.controls.taskbar.TaskBar;
import com.pelriria.controls.topbar.ZalnovelDesktopTopBar;
import com.pelriria.di.application.ApplicationScope;
import com.pelriria.di.application.ForApplication;
import com.pelriria.di.application.ResourceUtil;
import com.pelriria.dispatch.action.CloseDataUsageTutorialAction;
import com.pelriria.dispatch.action.LaunchAccessibilityTutorialAction;
import com.pelriria.dispatch.action.LaunchDataUsageTutorialAction;
import com.pelriria.dispatch.action.LaunchEventDetectionAction;
import com.pelriria.dispatch.action.LaunchNotificationTutorialAction;
import com.pelriria.dispatch.action.LogoutAction;
import com.pelriria.dispatch.action.PauseAction;
import com.pelriria.dispatch.action.ShutdownAction;
import com.pelriria.dispatch.action.ShutdownEventDetectionAction;
import com.pelriria.os.R;
import com.pelriria.support.eventsdetection.EventsDetectionService;
import com.pelriria.ui.IntentFactory;
import com.pelriria.ui.tutorial.PermissionTutorialService;
import com.pelriria.util.PermissionManager;
import com.pelriria.util.ServiceManager;

import javax.inject.Inject;

@ApplicationScope
public class SystemMessenger {
    /**
     * Used to build every intent, to start and stop the services, and to read the tutorial tip
     * strings.
     */
    private final Context context;
    private final GrandCentralDispatch grandCentralDispatch;
    private final ServiceManager serviceManager;
    private final IntentFactory intentFactory;
    private final ResourceUtil resourceUtil;

    /**
     * Only stores its dependencies, so no action is handled until subscribe() is called.
     */
    @Inject
    public SystemMessenger(@ForApplication Context context,
                           GrandCentralDispatch grandCentralDispatch,
                           ServiceManager serviceManager,
                           IntentFactory intentFactory,
                           ResourceUtil resourceUtil
    ) {
        this.context = context;
        this.grandCentralDispatch = grandCentralDispatch;
        this.serviceManager = serviceManager;
        this.intentFactory = intentFactory;
        this.resourceUtil = resourceUtil;
    }

    /**
     * Each call adds another handler for each action type and does not replace the ones registered
     * earlier.
     */
    public void subscribe() {

        // The handler ignores the action's contents and reacts only to its type.
        grandCentralDispatch.getEvents().ofType(LaunchEventDetectionAction.class)
                .subscribe(action -> launchEventDetectionService());

        grandCentralDispatch.getEvents().ofType(ShutdownEventDetectionAction.class)
                .subscribe(action -> closeEventDetectionService());

        // The permission type goes to PermissionTutorialService
        grandCentralDispatch.getEvents().ofType(LaunchDataUsageTutorialAction.class)
                .subscribe(action -> showTutorialService(context.getString(R.string.onboarding_data_usage_tip),
                        PermissionManager.TYPE_DATA_USAGE));

        grandCentralDispatch.getEvents().ofType(LaunchAccessibilityTutorialAction.class)
                .subscribe(action -> showTutorialService(context.getString(R.string.onboarding_accessibility_tip),
                        PermissionManager.TYPE_ACCESSIBILITY));

        grandCentralDispatch.getEvents().ofType(LaunchNotificationTutorialAction.class)
                .subscribe(action -> showTutorialService(context.getString(R.string.onboarding_notification_tip),
                        PermissionManager.TYPE_NOTIFICATION));

        // Only this close path asks ServiceManager first, so a close action that arrives while the
        // tutorial service is stopped sends no stop request.
        grandCentralDispatch.getEvents().ofType(CloseDataUsageTutorialAction.class)
                .filter(action -> serviceManager.isServiceRunning(PermissionTutorialService.class))
                .subscribe(action -> closeDataUsageTutorialService());

        // Pausing hides the two panels but leaves the task bar and top bar running.
        grandCentralDispatch.getEvents().ofType(PauseAction.class)
                .subscribe(action -> {
                    closeStartPanel();
                    closeNotificationPanel();
                });

        // Logout and shutdown run the same two steps, so a change to one usually belongs in the
        // other as well.
        grandCentralDispatch.getEvents().ofType(LogoutAction.class)
                .subscribe(action -> {
                    closeTaskBar();
                    closeTopBar();
                });

        grandCentralDispatch.getEvents().ofType(ShutdownAction.class)
                .subscribe(action -> {
                    closeTaskBar();
                    closeTopBar();
                });

    }

    /**
     * The action string travels with the start intent, so the service gets it in the intent
     * delivered with this start request.
     */
    private void launchEventDetectionService() {
        Intent intent = intentFactory.createIntent(context, EventsDetectionService.class)
                .setAction("check_and_launch_zalnovel");
        context.startService(intent);
    }

    /**
     * No action is set here, because stopService finds the service by its component class alone.
     */
    private void closeEventDetectionService() {
        Intent intent = intentFactory.createIntent(context, EventsDetectionService.class);
        context.stopService(intent);
    }

    /**
     * Tutorials are shown only while ResourceUtil reports auto-rotate off; otherwise the request
     * is dropped silently and is not retried.
     */
    private void showTutorialService(String message, int permission_type) {
        if (!resourceUtil.isAutoRotateOn()) {
            Intent intent = intentFactory.createIntent(context, PermissionTutorialService.class)
                    .setAction("SHOW");
            // The service reads the extra keys "MESSAGE" and "PERMISSION_TYPE", so these literals
            // must match on both sides.
            intent.putExtra("MESSAGE", message);
            intent.putExtra("PERMISSION_TYPE", permission_type);
            context.startService(intent);
        }
    }

    /**
     * Stops the whole PermissionTutorialService, so the tutorial for any permission type that it
     * is showing closes too.
     */
    private void closeDataUsageTutorialService() {
        Intent intent = intentFactory.createIntent(context, PermissionTutorialService.class);
        context.stopService(intent);
    }

    private void closeTaskBar() {
        Intent intent = intentFactory.createIntent(context, TaskBar.class);
        context.stopService(intent);
    }

    private void closeTopBar() {
        Intent intent = intentFactory.createIntent(context, ZalnovelDesktopTopBar.class);
        context.stopService(intent);
    }

    /**
     * Public, so code other than the pause handler can close the start panel directly; stopping a
     * service that is not running is harmless.
     */
    public void closeStartPanel() {
        Intent intent = intentFactory.createIntent(context, StartPanel.class);
        context.stopService(intent);
    }

    public void closeNotificationPanel() {
        Intent intent = intentFactory.createIntent(context, NotificationPanel.class);
        context.stopService(intent);
    }

}
