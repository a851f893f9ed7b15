/*
 * Tests what tapping a desktop shortcut does. A windowed app such as Task Manager opens a window
 * in its framework service, which must be among the launcher's windows and shown. An Android app
 * dragged onto a chosen slot lands there, and a tap starts its main activity in a new task and
 * brings up the top bar. After the app is uninstalled, a tap starts nothing.
 */
package com.pelriria.ui.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.pelriria.apps.taskmanager.TaskManager;
import com.pelriria.controls.topbar.ZalnovelDesktopTopBar;
import com.pelriria.testing.Launcher;
import com.pelriria.testing.OtherApps;
import com.zalnovel.framework.ui.PelririaFramework;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Tapping a desktop shortcut launches its app: a windowed app in its window, an Android app by its launch intent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class DesktopLaunchTest {

    private final Launcher launcher = new Launcher();

    @Test
    public void tappingAWindowedAppOpensItsWindow() {
        launcher.installApp("com.example.notes", "Notes");
        ZalnovelDesktop desktop = launcher.launchToDesktop();

        Home.cell(desktop, Home.TASK_MANAGER).performClick();
        // A second of looper time lets the service start and add its window.
        launcher.settle(Duration.ofSeconds(1));

        // The launcher's host knows the TaskManager service only once the tap has started it.
        View window = windowOf(launcher.host.get(TaskManager.class));
        assertTrue(launcher.windows().contains(window));
        assertTrue(window.isShown());
    }

    @Test
    public void anAndroidAppDraggedFromTheStartPanelLandsUnderTheDropPointAndATapStartsIt() {
        launcher.installApp("com.example.notes", "Notes");
        ZalnovelDesktop desktop = launcher.launchToDesktop();
        // The drop targets FREE + 1, one past the first free slot.
        Home.dragFromStartPanel(launcher, desktop, "Notes", Home.FREE + 1);

        launcher.await(() -> "Notes".equals(Home.label(desktop, Home.FREE + 1)));
        // FREE stays empty: the app goes under the drop point, not into the first free slot.
        assertEquals("", Home.label(desktop, Home.FREE));

        Home.cell(desktop, Home.FREE + 1).performClick();
        launcher.settle(Duration.ofSeconds(1));

        // The launch must be the latest activity started outside the app.
        Intent started = launcher.otherActivities().get(launcher.otherActivities().size() - 1);
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.Main"), started.getComponent());
        // The bit test passes whatever other flags are set.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // A full-screen app gets the top bar.
        assertNotNull(launcher.host.get(ZalnovelDesktopTopBar.class));

        // Once the app is gone, its shortcut starts nothing.
        OtherApps.uninstall("com.example.notes");
        // After uninstalling, the shortcut is tapped again.
        Home.cell(desktop, Home.FREE + 1).performClick();
        launcher.settle(Duration.ofSeconds(1));
        // Intent does not override equals, so this checks that the last entry is still the same
        // object, meaning nothing new was started.
        assertEquals(started, launcher.otherActivities().get(launcher.otherActivities().size() - 1));
    }

    private static View windowOf(PelririaFramework service) {
        // Takes the first window id; it throws NoSuchElementException if the service has no
        // window.
        return service.getWindow(service.getExistingIds().iterator().next());
    }
}
