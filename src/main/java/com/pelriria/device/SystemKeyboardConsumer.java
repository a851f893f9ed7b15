/*
 * Acts on shortcuts owned by "com.pelriria.os": isSystemShortcut picks them out by app id, and
 * handleSystemShortcut maps the primary key to an action. Bare left or right Meta dispatches
 * ToggleStartMenuAction. Meta with F, B or T (T also needs Shift) looks up the file explorer,
 * browser or task manager in AppInfoRepo and launches it through RunningAppTracker if the app is
 * found.
 */
package com.pelriria.device;

import android.view.KeyEvent;

import com.pelriria.application.RunningAppTracker;
import com.pelriria.apps.startpanel.ToggleStartMenuAction;
import com.pelriria.apps.taskmanager.TaskManager;
import com.pelriria.data.repo.AppInfoRepo;
import com.pelriria.di.services.ServiceScope;
import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.support.AppInfo;
import com.pelriria.util.Constants;

import javax.inject.Inject;

/**
 * Raw keys codes that match any system-level actions are handled here. Any incoming key events are
 * checked to see if we are matching anything important
 */
@ServiceScope
public class SystemKeyboardConsumer {

    private final RunningAppTracker runningAppTracker;
    private final AppInfoRepo appInfoRepo;
    private final GrandCentralDispatch grandCentralDispatch;

    @Inject
    public SystemKeyboardConsumer(
            final RunningAppTracker runningAppTracker,
            final AppInfoRepo appInfoRepo,
            final GrandCentralDispatch grandCentralDispatch) {
        this.runningAppTracker = runningAppTracker;
        this.appInfoRepo = appInfoRepo;
        this.grandCentralDispatch = grandCentralDispatch;
    }

    /**
     * The system shortcuts are handled by Zalnovel OS's identifier.
     */
    public boolean isSystemShortcut(final KeyboardShortcut keyboardShortcut) {
        return "com.pelriria.os".equals(keyboardShortcut.getAppId());
    }

    public void handleSystemShortcut(final KeyboardShortcut keyboardShortcut) {
        // True when any Meta bit is set in the shortcut's mask. A shortcut that has neither this
        // nor a bare Meta primary key is ignored, so plain F, B or T does nothing.
        final boolean hasValidModifier = (keyboardShortcut.getModifierMask() & (KeyEvent.META_META_ON | KeyEvent.META_META_LEFT_ON | KeyEvent.META_META_RIGHT_ON)) != 0;
        final boolean isStartMenuKey = keyboardShortcut.getPrimaryKey() == KeyEvent.KEYCODE_META_LEFT || keyboardShortcut.getPrimaryKey() == KeyEvent.KEYCODE_META_RIGHT;

        if (!hasValidModifier && !isStartMenuKey) {
            return;
        }

        // Example: Meta+B has primary key B with Meta bits set, so it passes the check above and
        // reaches the browser case.
        switch (keyboardShortcut.getPrimaryKey()) {
            case KeyEvent.KEYCODE_META_RIGHT:
            case KeyEvent.KEYCODE_META_LEFT:
                grandCentralDispatch.dispatch(new ToggleStartMenuAction());
                break;

            case KeyEvent.KEYCODE_F:
                final AppInfo fileExplorerApp = appInfoRepo.getApp(Constants.zalnovelFileExplorerAppId());
                // If the app id has no entry in the repo, nothing launches and no error is raised.
                if (null != fileExplorerApp) {
                    runningAppTracker.launchZalnovelApp(fileExplorerApp, false);
                }
                break;

            case KeyEvent.KEYCODE_B:
                final AppInfo browserApp = appInfoRepo.getApp(Constants.zalnovelBrowserAppId());
                if (null != browserApp) {
                    runningAppTracker.launchZalnovelApp(browserApp, false);
                }

                break;

            case KeyEvent.KEYCODE_T:
                // Meta+T alone passes the Meta check but stops here; Shift must be held too.
                if ((keyboardShortcut.getModifierMask() & (KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON | KeyEvent.META_SHIFT_RIGHT_ON)) != 0) {
                    final AppInfo taskManagerApp = appInfoRepo.getApp(Constants.appIdFromServiceName(TaskManager.class));

                    if (null != taskManagerApp) {
                        runningAppTracker.launchZalnovelApp(taskManagerApp, false);
                    }
                }

                break;

            default:
                break;
        }
    }
}
