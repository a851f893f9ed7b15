package com.pelriria.apps.notificationpanel;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pelriria.controls.taskbar.TaskBar;
import com.pelriria.os.R;
import com.pelriria.testing.Launcher;

import java.time.Duration;

/**
 * The steps the panel's tests share: the app started at the desktop with its task bar, the panel
 * opened from the task bar's status area.
 */
final class PanelSession {
    final Launcher launcher = new Launcher();

    /** Starts the app as a user who has done the onboarding and granted the permissions. */
    PanelSession startAtDesktop() {
        launcher.launchToDesktop();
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
}
