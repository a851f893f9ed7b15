/*
 * Robolectric tests of the windows that the TaskManager service shows through the Launcher test
 * helper, on a 1280 by 720 landscape screen. Windows are opened by id with ACTION_SHOW intents.
 * The tests then drag the title bar and a border, maximize and restore, minimize, close and close
 * all, and check the window list and the window's layout params. Each command is followed by
 * launcher.settle before anything is asserted. Other tests check that an intent without an action
 * leaves the window open, that a tapped background window broadcasts WILL_FOCUS_STATUS, and that a
 * show without permission opens the overlay dialog.
 */
package com.zalnovel.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelriria.apps.taskmanager.TaskManager;
import com.pelriria.os.R;
import com.pelriria.testing.Launcher;
import com.zalnovel.apkwrap.SIO;
import com.zalnovel.framework.constants.ZalnovelAppStatusTypes;
import com.zalnovel.framework.ui.PelririaFramework;
import com.zalnovel.framework.ui.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/**
 * At mdpi one dp is one pixel, so the 1280dp width is the 1280 used in the maximize assertions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class WindowTest {

    /**
     * JUnit creates a new test instance for each test method, so each test gets its own Launcher.
     */
    private final Launcher launcher = new Launcher();

    /** A drag in four equal steps. */
    private static void drag(View view, float dx, float dy) {
        // Events: a down at (300,300), then four moves 10 ms apart, each a quarter of the way,
        // then an up at the end point after 50 ms; for dx 48 and dy 40 the moves reach (312,310),
        // (324,320), (336,330) and (348,340).
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        for (int step = 1; step <= 4; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE,
                    300 + dx * step / 4, 300 + dy * step / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 300 + dx, 300 + dy, 0));
    }

    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, at (5,5) in the view's own coordinates; the tests that use
        // this expect minimize and close to act on the press alone.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
    }

    private Window show(int id) {
        // Asks the TaskManager service to show the window with this id. After a second of
        // settling, it returns that window as the hosted TaskManager holds it.
        launcher.app.startService(new Intent(launcher.app, TaskManager.class)
                .setAction(PelririaFramework.ACTION_SHOW).putExtra(PelririaFramework.ACTION_EXTRA_ID, id));
        launcher.settle(Duration.ofSeconds(1));
        return launcher.host.get(TaskManager.class).getWindow(id);
    }

    @Test
    public void decoratedWindowOpensMovesResizesMaximizesHidesAndCloses() {
        launcher.grantPermissions();
        Window window = show(7);
        assertTrue(launcher.windows().contains(window));
        assertEquals("Task Manager", ((TextView) window.findViewById(SIO.id.title)).getText().toString());
        assertNotNull(window.body.findViewById(R.id.rvTaskManager));

        // The position and width before any drag; the later asserts are relative to these.
        int x = window.getLayoutParams().x, y = window.getLayoutParams().y, width = window.getLayoutParams().width;
        // The window follows the pointer once it has gone past the move threshold (the first step).
        drag(window.titlebar, 48, 40);
        // Of the 48 and 40 pixel drags, the first step (12 and 10) is used up, which leaves 36 and
        // 30.
        assertEquals(x + 36, window.getLayoutParams().x);
        assertEquals(y + 30, window.getLayoutParams().y);

        drag(window.findViewById(SIO.id.right_drag_border), -50, 0);
        // A border drag of -50 shrinks the width by the full 50; the test expects no threshold to
        // be subtracted here.
        assertEquals(width - 50, window.getLayoutParams().width);

        window.findViewById(SIO.id.maximize).performClick();
        // The maximized window is expected to sit padding pixels left of the screen and be 1280 +
        // 2 × padding wide, so its frame padding on both sides lies off screen.
        int padding = window.getResources().getDimensionPixelSize(R.dimen.frame_window_padding) + 3;
        assertEquals(-padding, window.getLayoutParams().x);
        assertEquals(1280 + 2 * padding, window.getLayoutParams().width);
        window.findViewById(SIO.id.maximize).performClick();
        // The second click restores the width and position from before maximizing.
        assertEquals(width - 50, window.getLayoutParams().width);
        assertEquals(x + 36, window.getLayoutParams().x);

        tap(window.findViewById(SIO.id.minimize));
        launcher.settle(Duration.ofSeconds(1));
        assertFalse(launcher.windows().contains(window));
        // mVisibility is read directly to check the minimized window is gone, not just removed
        // from the launcher's list.
        assertEquals(Window.VISIBILITY_GONE, window.mVisibility);

        // Showing id 7 again is expected to bring back the same Window object rather than a new
        // one.
        assertEquals(window, show(7));
        assertTrue(launcher.windows().contains(window));

        tap(window.findViewById(SIO.id.close));
        launcher.settle(Duration.ofSeconds(1));
        assertFalse(launcher.windows().contains(window));
        // Once its only window is closed, the host no longer holds a TaskManager.
        assertNull(launcher.host.get(TaskManager.class));
    }

    @Test
    public void closingAllClosesAHiddenWindowAndStopsTheService() {
        launcher.grantPermissions();
        Window window = show(9);
        tap(window.findViewById(SIO.id.minimize));
        launcher.settle(Duration.ofSeconds(1));
        assertFalse(launcher.windows().contains(window));

        // ACTION_CLOSE_ALL is expected to close the minimized window too, which ends the
        // TaskManager.
        launcher.app.startService(new Intent(launcher.app, TaskManager.class).setAction(PelririaFramework.ACTION_CLOSE_ALL));
        launcher.settle(Duration.ofSeconds(1));
        assertNull(launcher.host.get(TaskManager.class));
    }

    @Test
    public void commandWithoutActionIsHandedToTheAppInsteadOfFailing() {
        launcher.grantPermissions();
        Window window = show(4);
        // The intent carries no action; the open window must stay listed afterwards.
        launcher.app.startService(new Intent(launcher.app, TaskManager.class));
        launcher.settle(Duration.ZERO);
        assertTrue(launcher.windows().contains(window));
    }

    @Test
    public void aWindowLeftBehindAnotherAppAsksToComeToTheFrontWhenTapped() {
        launcher.launchToDesktop();
        // Task Manager is opened first, then Text Viewer, so the Task Manager window is left
        // behind the other app.
        tapShortcut("Task Manager");
        Window taskManager = launcher.host.get(TaskManager.class).getWindow(
                launcher.host.get(TaskManager.class).getExistingIds().iterator().next());
        tapShortcut("Text Viewer");

        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 10 ms apart make a tap on the window in the back.
        taskManager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        taskManager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 50, 50, 0));
        List<Intent> sent = shadowOf(launcher.app).getBroadcastIntents();
        Intent status = sent.get(sent.size() - 1);
        assertEquals(ZalnovelAppStatusTypes.WILL_FOCUS_STATUS, status.getSerializableExtra("com.zalnovel.app.status"));
        assertEquals("Task Manager", status.getStringExtra("com.zalnovel.app.name"));
    }

    private void tapShortcut(String label) {
        // The search covers only the child views the RecyclerView has laid out, so a shortcut
        // outside them would not be found. Every cell whose label matches is clicked.
        RecyclerView grid = launcher.front().findViewById(R.id.zalnovel_desktop_application_list_layout);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (label.contentEquals(((TextView) cell.findViewById(R.id.drawer_app_label)).getText())) {
                cell.performClick();
            }
        }
        launcher.settle(Duration.ofSeconds(1));
    }

    @Test
    public void showWithoutPermissionAsksForItInsteadOfOpeningAWindow() {
        // grantPermissions is not called here, so the show request must not produce a window.
        launcher.app.startService(new Intent(launcher.app, TaskManager.class)
                .setAction(PelririaFramework.ACTION_SHOW).putExtra(PelririaFramework.ACTION_EXTRA_ID, 3));
        launcher.settle(Duration.ZERO);
        assertNull(launcher.host.get(TaskManager.class).getWindow(3));
        assertEquals("com.zalnovel.framework.views.OverlayDialogActivity",
                launcher.otherActivities().isEmpty() ? launcher.front().getClass().getName()
                        : launcher.otherActivities().get(0).getComponent().getClassName());
    }
}
