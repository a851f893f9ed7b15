/*
 * Robolectric tests of the task bar window on a 1280x720 landscape screen. The first test checks
 * that the bar spans the bottom edge and that its start button opens and closes the start panel.
 * The second test checks that the bar collapses to a thin strip while a full-screen app runs and
 * returns to full size when the desktop comes back. After each action, the tests call settle
 * before checking its effect.
 */
package com.pelriria.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.WindowManager;

import com.pelriria.controls.topbar.ZalnovelDesktopTopBar;
import com.pelriria.os.R;
import com.pelriria.testing.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class TaskBarTest {

    @Test
    public void barSpansTheBottomAndItsStartButtonTogglesTheStartPanel() {
        Launcher launcher = Bars.atDesktop();
        View bar = Bars.taskBar(launcher);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) bar.getLayoutParams();
        // Full width; placed at the bottom edge, where the window manager keeps a window that may
        // not leave the screen.
        assertEquals(1280, bar.getWidth());
        // At mdpi one dp is one pixel, so the bar's bottom, its y plus its height, must reach the
        // 720 px screen height.
        assertTrue(params.y + bar.getHeight() >= 720);
        assertEquals(0, params.flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // The same view is tapped twice, so the panel toggles: the first tap opens it and marks
        // the button selected, and the second tap closes it.
        View start = bar.findViewById(R.id.ivStartPanel);
        Bars.tap(start);
        launcher.settle(Duration.ofSeconds(1));
        assertTrue(launcher.windows().contains(Bars.startPanel(launcher)));
        assertTrue(start.isSelected());

        Bars.tap(start);
        launcher.settle(Duration.ofSeconds(1));
        // Closing removes the panel from the host rather than hiding it, so the lookup returns
        // null.
        assertNull(Bars.startPanel(launcher));
        assertFalse(start.isSelected());
    }

    @Test
    public void barShrinksWhileAFullScreenAppRunsAndReturnsAfter() {
        Launcher launcher = new Launcher();
        launcher.installApp("com.example.notes", "Notes");
        launcher.launchToDesktop();
        View bar = Bars.taskBar(launcher);
        // The height is recorded on the desktop so the same value can be checked after returning
        // home.
        int height = bar.getHeight();

        Bars.openFromStartPanel(launcher, "Notes");
        launcher.leave();
        launcher.settle(Duration.ofSeconds(1));
        // The first activity started outside the launcher must be the one from the Notes package.
        assertEquals("com.example.notes", launcher.otherActivities().get(0).getPackage());
        // While the app runs, the bar keeps only a 2 px strip, its inner layout is hidden, and the
        // top bar's close button is shown instead.
        assertEquals(2, bar.getHeight());
        assertFalse(bar.findViewById(R.id.taskbar_layout_task_bar).isShown());
        View topBar = launcher.host.get(ZalnovelDesktopTopBar.class).getWindow(1);
        assertTrue(topBar.findViewById(R.id.top_bar_close_button).isShown());

        Bars.home(launcher);
        // Going home restores exactly the height recorded before the app opened.
        assertEquals(height, bar.getHeight());
        assertTrue(bar.findViewById(R.id.ivStartPanel).isShown());
    }
}
