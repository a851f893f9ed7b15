/*
 * Tests the desktop across leaving and returning, the back key, shutdown and logout.
 * openTaskManager brings up a desktop with a Task Manager window. Leaving must hide the windowed
 * apps and the task bar, and launching again must reuse the same desktop and show them again. Back
 * must not finish the desktop. Shutdown, started through LogoutActivity with action SHOW, must
 * destroy the desktop and its windows and send the suspend broadcast. Logout from the notification
 * panel must close the desktop and the task bar without sending it.
 */
package com.pelriria.ui.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.pelriria.apps.notificationpanel.NotificationPanel;
import com.pelriria.apps.taskmanager.TaskManager;
import com.pelriria.controls.taskbar.TaskBar;
import com.pelriria.os.R;
import com.pelriria.testing.Launcher;
import com.pelriria.ui.logout.LogoutActivity;
import com.zalnovel.framework.ui.PelririaFramework;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The desktop going to the background and back, back key, shutdown and logout. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class DesktopLifecycleTest {

    private final Launcher launcher = new Launcher();

    @Test
    public void leavingHidesTheWindowedAppsAndTheTaskBarAndComingBackShowsThem() {
        // The helper also checks that the tapped slot was Task Manager before opening it.
        ZalnovelDesktop desktop = openTaskManager();
        View taskManager = windowOf(launcher.host.get(TaskManager.class));
        // The start button is kept so its visibility can be checked after leaving.
        View startButton = launcher.host.get(TaskBar.class).getWindow(0).findViewById(R.id.ivStartPanel);
        assertTrue(taskManager.isShown());
        assertTrue(startButton.isShown());

        launcher.leave();
        launcher.settle(Duration.ofSeconds(1));
        // showing is used because the window may be removed from the launcher's windows rather
        // than just hidden.
        assertFalse(showing(launcher.host.get(TaskManager.class)));
        assertFalse(startButton.isShown());

        launcher.launch();
        // Same instance: coming back resumes the existing desktop instead of creating a new one.
        assertSame(desktop, launcher.desktop());
        // The windows come back half a second (on the wall clock) after the desktop resumes.
        launcher.await(() -> showing(launcher.host.get(TaskManager.class)));
        // The task bar is looked up again rather than through the kept button, in case the window
        // was rebuilt.
        assertTrue(launcher.host.get(TaskBar.class).getWindow(0).findViewById(R.id.ivStartPanel).isShown());
    }

    @Test
    public void backDoesNotCloseTheDesktop() {
        ZalnovelDesktop desktop = launcher.launchToDesktop();
        // Both down and up are sent, as a real key press would send them.
        desktop.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        desktop.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        launcher.settle(Duration.ofSeconds(1));
        assertFalse(desktop.isFinishing());
        // The desktop must still be the front activity.
        assertSame(desktop, launcher.front());
    }

    @Test
    public void shutdownSendsTheSuspendBroadcastAndClosesTheDesktopAndItsWindows() {
        ZalnovelDesktop desktop = openTaskManager();

        // The action of the app's ongoing notification.
        launcher.start(new Intent(launcher.app, LogoutActivity.class).setAction("SHOW")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // Two seconds cover the delayed closing of the desktop and its windows.
        launcher.settle(Duration.ofSeconds(2));

        assertTrue(desktop.isDestroyed());
        // The whole broadcast history is searched, so the order of the suspend broadcast does not
        // matter.
        assertTrue(shadowOf(launcher.app).getBroadcastIntents().stream()
                .anyMatch(intent -> "com.zalnovel.os.suspend".equals(intent.getAction())));
        assertNull(launcher.host.get(TaskBar.class));
        TaskManager taskManager = launcher.host.get(TaskManager.class);
        // TaskManager may remain as a service but with no windows.
        assertTrue(taskManager == null || taskManager.getExistingIds().isEmpty());
    }

    @Test
    public void logoutClosesTheDesktopAndTheTaskBar() {
        ZalnovelDesktop desktop = launcher.launchToDesktop();
        // The notification button on the task bar opens the notification panel.
        launcher.host.get(TaskBar.class).getWindow(0).findViewById(R.id.ivNotification).performClick();
        launcher.settle(Duration.ofSeconds(1));
        // The panel's first window holds the logout entry.
        View panel = windowOf(launcher.host.get(NotificationPanel.class));

        panel.findViewById(R.id.tvLogout).performClick();
        launcher.settle(Duration.ofSeconds(2));

        assertTrue(desktop.isDestroyed());
        assertNull(launcher.host.get(TaskBar.class));
        // Unlike shutdown, logout must not send the suspend broadcast.
        assertFalse(shadowOf(launcher.app).getBroadcastIntents().stream()
                .anyMatch(intent -> "com.zalnovel.os.suspend".equals(intent.getAction())));
    }

    /**
     * installApp runs before the launch, so the notes app is installed when the desktop starts.
     */
    private ZalnovelDesktop openTaskManager() {
        launcher.installApp("com.example.notes", "Notes");
        ZalnovelDesktop desktop = launcher.launchToDesktop();
        assertEquals("Task Manager", Home.label(desktop, Home.TASK_MANAGER));
        Home.cell(desktop, Home.TASK_MANAGER).performClick();
        launcher.settle(Duration.ofSeconds(1));
        assertNotNull(launcher.host.get(TaskManager.class));
        return desktop;
    }

    /**
     * A window counts only if the launcher still has it and it is shown; a window that exists but
     * is detached or hidden gives false.
     */
    private boolean showing(PelririaFramework service) {
        for (int id : service.getExistingIds()) {
            View window = service.getWindow(id);
            if (launcher.windows().contains(window) && window.isShown()) {
                return true;
            }
        }
        return false;
    }

    private static View windowOf(PelririaFramework service) {
        // It throws NoSuchElementException if the service has no window.
        return service.getWindow(service.getExistingIds().iterator().next());
    }
}
