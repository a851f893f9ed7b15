/*
 * Exercises the task bar's dock of pinned apps through the gestures and drag events that a user
 * and the window manager would produce. Apps are installed into the test Launcher and pinned by
 * dragging them from the start panel with Bars.pinFromStartPanel. They are then found by position
 * as children of the dock's RecyclerView. Launching goes through launch, which taps an item, waits
 * for an outside activity to start, and returns home so the next step begins at the desktop again.
 * Pick-ups start a drag from an item and feed the bar window the rest of the drag, while the
 * dialog checks read and then dismiss the latest dialog.
 */
package com.pelriria.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;

import com.pelriria.apps.taskmanager.TaskManager;
import com.pelriria.os.R;
import com.pelriria.testing.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class DockTest {

    private static RecyclerView dock(Launcher launcher) {
        return Bars.taskBar(launcher).findViewById(R.id.rvPinnedApps);
    }

    /**
     * Position is a child index of the RecyclerView, so it names an item as currently laid out
     * rather than an adapter position.
     */
    private static View item(Launcher launcher, int position) {
        return dock(launcher).getChildAt(position);
    }

    /**
     * The status view is hidden for an app that isn't running; visible marks a running app and
     * selected marks the focused one, as the tests below expect.
     */
    private static View status(Launcher launcher, int position) {
        return item(launcher, position).findViewById(R.id.dock_app_status);
    }

    /** Taps the dock item, tells which app it started and comes back home. */
    private static String launch(Launcher launcher, int position) {
        // The size before the tap is the baseline: a larger size afterwards means the tap started
        // an activity, whose package is read from the last entry.
        List<Intent> started = launcher.otherActivities();
        int before = started.size();
        Bars.tap(item(launcher, position));
        // The dock looks the app up on another thread before it starts it.
        if (!launcher.settleUntil(() -> started.size() > before, Launcher.WAIT)) {
            // Null when nothing started within Launcher.WAIT, so an assertEquals on the result
            // fails instead of hanging.
            return null;
        }
        launcher.leave();
        Bars.home(launcher);
        return started.get(started.size() - 1).getPackage();
    }

    /** Holds the dock item and moves it: the dock starts a drag of it. */
    private static float[] pickUp(Launcher launcher, int position) throws InterruptedException {
        View item = item(launcher, position);
        float[] at = Bars.centre(item);
        long t = SystemClock.uptimeMillis();
        View root = item.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        // The real-time pause and the 200 ms gap between the event times make the press a hold
        // before the 5 px move that lifts the item.
        Thread.sleep(200);
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, at[0] + 5, at[1], 0));
        View bar = Bars.taskBar(launcher);
        // The drag is announced to the bar's window by hand, as the window manager would do; the
        // caller then sends the location, drop and end events.
        Bars.drag(bar, DragEvent.ACTION_DRAG_STARTED, at[0], at[1]);
        return at;
    }

    private static String dialogText(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The text doubles as the assertion message, so a failure names the missing string.
        assertNotNull(text, Bars.withText(dialog.getWindow().getDecorView(), text));
        // Dismissing it means a later wait for a showing latest dialog can only be met by a new
        // dialog.
        dialog.dismiss();
        return text;
    }

    @Test
    public void dockShowsPinnedAndRunningAppsMarksTheFocusedOneAndLaunchesOnTap() {
        Launcher l = new Launcher();
        l.installApp("com.example.notes", "Notes");
        l.launchToDesktop();

        Bars.pinFromStartPanel(l, "Notes");
        l.await(() -> dock(l).getChildCount() == 1);
        // Notes is pinned but not running, so its status stays hidden.
        assertEquals(View.GONE, status(l, 0).getVisibility());

        // A running app that is not pinned follows the pinned ones, marked running and focused.
        Bars.openFromStartPanel(l, "Task Manager");
        l.await(() -> dock(l).getChildCount() == 2);
        assertNotNull(l.host.get(TaskManager.class));
        l.await(() -> status(l, 1).getVisibility() == View.VISIBLE && status(l, 1).isSelected());
        assertEquals(View.GONE, status(l, 0).getVisibility());

        // Launching Notes makes it a running app, so its status shows while the item count stays
        // at two, with no second entry for it.
        assertEquals("com.example.notes", launch(l, 0));
        l.await(() -> status(l, 0).getVisibility() == View.VISIBLE);
        assertEquals(2, dock(l).getChildCount());
    }

    @Test
    public void dragReordersPinnedAppsAndDraggingOffRemovesOneButNotARunningOne() throws Exception {
        Launcher l = new Launcher();
        l.installApp("com.example.notes", "Notes");
        l.installApp("com.example.mail", "Mail");
        l.installApp("com.example.maps", "Maps");
        l.launchToDesktop();
        Bars.pinFromStartPanel(l, "Notes");
        l.await(() -> dock(l).getChildCount() == 1);
        Bars.pinFromStartPanel(l, "Mail");
        l.await(() -> dock(l).getChildCount() == 2);
        Bars.pinFromStartPanel(l, "Maps");
        l.await(() -> dock(l).getChildCount() == 3);
        View bar = Bars.taskBar(l);

        // Notes dropped on Mail: they change places.
        pickUp(l, 0);
        // Dropping on the centre of the second item swaps the first two, giving Mail, Notes, Maps.
        float[] target = Bars.centre(item(l, 1));
        Bars.drag(bar, DragEvent.ACTION_DRAG_LOCATION, target[0], target[1]);
        Bars.drag(bar, DragEvent.ACTION_DROP, target[0], target[1]);
        Bars.drag(bar, DragEvent.ACTION_DRAG_ENDED, target[0], target[1]);
        l.await(() -> "Mail".equals(((com.pelriria.controls.dock.DockAppsAdapter) dock(l).getAdapter())
                .getViewModels().get(0).appInfo().getLabel()));
        // Launching each position checks that the swap reached what a tap starts, not just the
        // labels.
        assertEquals("com.example.mail", launch(l, 0));
        assertEquals("com.example.notes", launch(l, 1));

        // Maps dragged up off the bar: unpinned.
        float[] from = pickUp(l, 2);
        // The unpin gesture moves to y 3 near the bar's top, sends an exit, and ends at y -40
        // above the bar, with no drop sent.
        Bars.drag(bar, DragEvent.ACTION_DRAG_LOCATION, from[0], 3);
        Bars.drag(bar, DragEvent.ACTION_DRAG_EXITED, from[0], 3);
        Bars.drag(bar, DragEvent.ACTION_DRAG_ENDED, from[0], -40);
        l.await(() -> dock(l).getChildCount() == 2);

        // Mail runs (it was launched above): dragging it off leaves it pinned.
        from = pickUp(l, 0);
        Bars.drag(bar, DragEvent.ACTION_DRAG_LOCATION, from[0], 3);
        Bars.drag(bar, DragEvent.ACTION_DRAG_EXITED, from[0], 3);
        Bars.drag(bar, DragEvent.ACTION_DRAG_ENDED, from[0], -40);
        // A fixed settle replaces the await, because the expected outcome is that nothing changes;
        // the item must also be visible again after its drag.
        l.settle(Duration.ofSeconds(1));
        assertEquals(2, dock(l).getChildCount());
        assertEquals(View.VISIBLE, item(l, 0).getVisibility());
        assertEquals("com.example.mail", launch(l, 0));
    }

    @Test
    public void pinningTellsOfARepeatAndAFullDock() {
        Launcher l = new Launcher();
        // Eight apps are one more than the seven dock places checked at the end.
        for (int i = 1; i <= 8; i++) {
            l.installApp("com.example.app" + i, "App " + i);
        }
        l.launchToDesktop();
        Bars.pinFromStartPanel(l, "App 1");
        l.await(() -> dock(l).getChildCount() == 1);

        // Pinning App 1 a second time is refused with a dialog instead of adding a second item.
        Bars.pinFromStartPanel(l, "App 1");
        l.await(() -> ShadowDialog.getLatestDialog() != null);
        dialogText(l.app.getString(R.string.application_already_exist));

        for (int i = 2; i <= 7; i++) {
            Bars.pinFromStartPanel(l, "App " + i);
            // The copy is needed because the lambda can capture only an effectively final
            // variable, not the loop counter.
            int pinned = i;
            l.await(() -> dock(l).getChildCount() == pinned);
        }
        Bars.pinFromStartPanel(l, "App 8");
        l.await(() -> ShadowDialog.getLatestDialog().isShowing());
        dialogText(l.app.getString(R.string.dock_no_more_room));
        // The full dock keeps its seven items after App 8 is refused.
        assertEquals(7, dock(l).getChildCount());
    }
}
