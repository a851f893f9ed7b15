/*
 * Tests the top bar that appears over a full-screen app, covering its close, minimize and hide
 * buttons. openNotes starts the Notes app from the start panel and waits until it is in front with
 * one dock entry and the top bar's buttons shown. assertHome checks the state both close and
 * minimize must lead to: the desktop in front, the top bar collapsed to its 1 px container and the
 * task bar's start button back. hover delivers mouse hover events and then runs the main looper so
 * that handlers posted in response have run before the test asserts.
 */
package com.pelriria.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import com.pelriria.controls.topbar.ZalnovelDesktopTopBar;
import com.pelriria.os.R;
import com.pelriria.testing.Launcher;
import com.pelriria.ui.desktop.ZalnovelDesktop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class TopBarTest {

    /**
     * Package name of the app each test installs and brings to the front.
     */
    private static final String NOTES = "com.example.notes";

    private static View topBar(Launcher launcher) {
        // The top bar is window 1 of its host; the dock is the pinned-apps list inside the task
        // bar.
        return launcher.host.get(ZalnovelDesktopTopBar.class).getWindow(1);
    }

    private static RecyclerView dock(Launcher launcher) {
        return Bars.taskBar(launcher).findViewById(R.id.rvPinnedApps);
    }

    /** Notes opened from the start panel, in front of the desktop. */
    private static void openNotes(Launcher launcher) {
        Bars.openFromStartPanel(launcher, "Notes");
        launcher.leave();
        Bars.inFront(launcher.app, NOTES);
        launcher.settle(Duration.ofSeconds(1));
        // A running app adds one entry to the dock; waiting for it makes sure the app is fully
        // registered before the buttons are checked.
        launcher.await(() -> dock(launcher).getChildCount() == 1);
        assertTrue(topBar(launcher).findViewById(R.id.top_bar_close_button).isShown());
        assertFalse(Bars.taskBar(launcher).findViewById(R.id.ivStartPanel).isShown());
    }

    /** The top bar back at its 1 px edge and the desktop with its task bar in front. */
    private static void assertHome(Launcher launcher) {
        // The front activity must be the desktop itself, not merely any launcher screen.
        assertEquals(ZalnovelDesktop.class, launcher.front().getClass());
        assertFalse(topBar(launcher).findViewById(R.id.top_bar_layout).isShown());
        // The top bar's container stays 1 px tall at home instead of disappearing.
        assertEquals(1, topBar(launcher).findViewById(R.id.top_bar_bar_container_layout).getHeight());
        assertTrue(Bars.taskBar(launcher).findViewById(R.id.ivStartPanel).isShown());
    }

    private static void hover(View view) {
        // Builds a mouse hover-move at the view's centre and sends it twice through the root view,
        // so it reaches whichever child lies under that point.
        float[] at = Bars.centre(view);
        long t = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(t, t, MotionEvent.ACTION_HOVER_MOVE, at[0], at[1], 0);
        event.setSource(InputDevice.SOURCE_MOUSE);
        view.getRootView().dispatchGenericMotionEvent(event);
        view.getRootView().dispatchGenericMotionEvent(event);
        launcherIdle();
    }

    private static void launcherIdle() {
        // Runs every task already posted to the main looper.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void closeEndsTheAppAndGoesHomeAndMinimizeKeepsItInTheDock() {
        Launcher l = new Launcher();
        l.installApp(NOTES, "Notes");
        l.launchToDesktop();

        openNotes(l);
        Bars.tap(topBar(l).findViewById(R.id.top_bar_close_button));
        l.settle(Duration.ofSeconds(1));
        // Close ends the app, so its dock entry goes away, which the test waits for before
        // checking home.
        l.await(() -> dock(l).getChildCount() == 0);
        assertHome(l);

        openNotes(l);
        Bars.tap(topBar(l).findViewById(R.id.top_bar_minimize_button));
        l.settle(Duration.ofSeconds(1));
        assertHome(l);
        // Minimize leaves the app running, so its single dock entry stays.
        assertEquals(1, dock(l).getChildCount());
    }

    @Test
    public void hideHidesTheBarUntilThePointerRestsOnItsEdge() throws Exception {
        Launcher l = new Launcher();
        l.installApp(NOTES, "Notes");
        l.launchToDesktop();
        openNotes(l);
        View bar = topBar(l);

        Bars.tap(bar.findViewById(R.id.top_bar_hide_top_bar_button));
        l.settle(Duration.ofSeconds(1));
        View edge = bar.findViewById(R.id.top_bar_unhide_area);
        assertFalse(bar.findViewById(R.id.top_bar_layout).isShown());
        // Once hidden, only a 1 px area at the top edge remains to bring the bar back.
        assertEquals(1, edge.getHeight());

        // Right after hiding, the pointer passing over the edge leaves it hidden.
        hover(edge);
        l.settle(Duration.ofSeconds(1));
        assertFalse(bar.findViewById(R.id.top_bar_layout).isShown());

        // Fifteen seconds later, resting on the edge brings it back.
        Thread.sleep(15_000);
        // A hover exit sent to the bar ends the earlier hover, so the next hover enters the edge
        // afresh.
        MotionEvent exit = MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_EXIT, 0, 0, 0);
        exit.setSource(InputDevice.SOURCE_MOUSE);
        bar.dispatchGenericMotionEvent(exit);
        hover(edge);
        l.settle(Duration.ofSeconds(1));
        // The close button is shown again only if the bar came back.
        assertTrue(bar.findViewById(R.id.top_bar_close_button).isShown());
    }
}
