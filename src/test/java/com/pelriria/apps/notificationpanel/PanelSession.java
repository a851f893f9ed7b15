package com.pelriria.apps.notificationpanel;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pelriria.controls.taskbar.TaskBar;
import com.pelriria.os.R;
import com.pelriria.support.SystemSettingManager;
import com.pelriria.testing.Launcher;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The steps the panel's tests share: the app started at the desktop with its task bar, the panel
 * opened from the task bar's status area, and waiting for work the app does on its background
 * threads to reach the screen.
 */
final class PanelSession {
    final Launcher launcher = new Launcher();

    /** Starts the app as a user who has done the onboarding and granted the permissions. */
    PanelSession startAtDesktop() {
        new SystemSettingManager(launcher.app, launcher.app.getSharedPreferences("option", 0)).markNotFirstLaunch();
        launcher.grantPermissions();
        launcher.launch();
        launcher.settle(Duration.ofSeconds(2));
        return this;
    }

    /** The task bar's window. */
    View taskBar() {
        return launcher.host.get(TaskBar.class).getWindow(0);
    }

    /** Taps an icon of the status area in the task bar (clock, battery, notifications...). */
    void tapStatus(int id) {
        taskBar().findViewById(id).performClick();
        launcher.settle(Duration.ofMillis(500));
    }

    /** Taps a view and lets the app handle it (a ButterKnife click ignores the next one until then). */
    void tap(View view) {
        view.performClick();
        launcher.settle(Duration.ZERO);
    }

    /** Opens the panel from the status area and returns its window. */
    View openPanel() {
        tapStatus(R.id.tvNotification);
        View panel = panel();
        assertTrue(panel != null && launcher.windows().contains(panel));
        return panel;
    }

    /** The panel's window on screen, or null. */
    View panel() {
        NotificationPanel service = launcher.host.get(NotificationPanel.class);
        if (service != null) {
            // The window cache is static: it may hold windows an earlier test left.
            for (int id : service.getExistingIds()) {
                if (launcher.windows().contains(service.getWindow(id))) {
                    return service.getWindow(id);
                }
            }
        }
        return null;
    }

    /**
     * Runs the app, a frame at a time, until the condition holds (its background threads post to
     * the main looper).
     */
    void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        launcher.settle(Duration.ZERO);
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            launcher.settle(Duration.ofMillis(16));
        }
    }
}
