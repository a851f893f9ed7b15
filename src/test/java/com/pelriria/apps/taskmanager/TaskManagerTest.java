/*
 * Tests the task manager, reached after a full-screen app was launched and minimized to the
 * desktop. The setup fakes 4 GB of memory with 1 GB free, launches Zebra Notes, minimizes it
 * through the top bar and opens the Task Manager from the start panel. It then waits until both
 * running apps are listed. Each test works on that window through list, hover, confirmation and
 * click, and these settle or await the launcher so the checks see finished work.
 */
package com.pelriria.apps.taskmanager;

import static com.pelriria.apps.Desktop.labels;
import static com.pelriria.apps.Desktop.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.github.mikephil.charting.charts.PieChart;
import com.pelriria.apps.Desktop;
import com.pelriria.os.R;
import com.zalnovel.apkwrap.SIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The task manager, an app of the app list, opened from the start panel after an Android app was
 * launched full screen and minimized: it lists the running apps (that app and itself), searches
 * them, opens an app's settings, closes or kills an app after asking, and charts the device's free
 * and used memory.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class TaskManagerTest {

    /**
     * 2 to the 30th power, 1,073,741,824 bytes.
     */
    private static final long GB = 1L << 30;

    private Desktop desktop;
    private View taskManager;

    @Before
    public void openTaskManagerWhileAnAppRuns() {
        desktop = new Desktop().install("com.example.zebra", "Zebra Notes").start();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Of 4 GB in total, 1 GB is available, which gives the 25.0 % free and 75.0 % used that
        // the chart test expects.
        memory.totalMem = 4 * GB;
        memory.availMem = GB;
        shadowOf(desktop.launcher.app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);

        row(desktop.openStartPanel().findViewById(R.id.rv_app_list), "Zebra Notes").performClick();
        // Back at the desktop through the top bar that shows over the full-screen app.
        desktop.launcher.settle(Duration.ZERO);
        // desktop.window returns the window that holds the id, and the button is then looked up
        // inside it.
        desktop.window(R.id.top_bar_minimize_button).findViewById(R.id.top_bar_minimize_button).performClick();
        desktop.launcher.await(() -> desktop.startButton().isShown());
        row(desktop.openStartPanel().findViewById(R.id.rv_app_list), "Task Manager").performClick();
        // Two rows means both Zebra Notes and the Task Manager itself are listed.
        desktop.launcher.await(() -> desktop.window(R.id.rvTaskManager) != null && labels(list()).size() == 2);
        taskManager = desktop.window(R.id.rvTaskManager);
    }

    @Test
    public void listsTheRunningAppsAndSearchFiltersThem() {
        assertEquals(Arrays.asList("Zebra Notes", "Task Manager"), labels(list()));

        ((EditText) taskManager.findViewById(R.id.edtSearch)).setText("ZEB");
        desktop.launcher.await(() -> labels(list()).size() == 1);
        assertEquals(Arrays.asList("Zebra Notes"), labels(list()));
    }

    @Test
    public void rowOpensTheAppsSettings() {
        // Clicking a row opens the platform's app-details settings for that package.
        row(list(), "Zebra Notes").performClick();
        desktop.launcher.settle(Duration.ZERO);
        List<Intent> started = desktop.launcher.otherActivities();
        Intent settings = started.get(started.size() - 1);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", "com.example.zebra", null), settings.getData());
    }

    @Test
    public void removeAsksThenKillsAnAndroidApp() {
        // The remove button appears only while the mouse hovers over the row.
        View remove = hover("Zebra Notes");
        assertTrue(remove.isShown());

        remove.performClick();
        // Cancel closes the dialog and leaves both apps listed.
        click(confirmation(), SIO.id.dialog_btn_cancel);
        assertEquals(2, labels(list()).size());

        hover("Zebra Notes").performClick();
        // OK removes the row and kills the package's background processes, as recorded by the
        // shadow activity manager.
        click(confirmation(), SIO.id.dialog_btn_ok);
        desktop.launcher.await(() -> labels(list()).size() == 1);
        assertEquals(Arrays.asList("Task Manager"), labels(list()));
        assertEquals("com.example.zebra",
                shadowOf(desktop.launcher.app.getSystemService(ActivityManager.class)).getBackgroundPackage());
    }

    @Test
    public void removeAsksThenClosesAWindowedApp() {
        // Removing the Task Manager closes its own window and the host's TaskManager.
        hover("Task Manager").performClick();
        click(confirmation(), SIO.id.dialog_btn_ok);
        desktop.launcher.await(() -> desktop.launcher.host.get(TaskManager.class) == null);
        assertFalse(desktop.launcher.windows().contains(taskManager));
    }

    @Test
    public void pieChartShowsFreeAndUsedMemory() {
        PieChart chart = taskManager.findViewById(R.id.memoryChart);
        // The memory is read every two seconds; the chart then grows in over one second.
        desktop.launcher.await(chart::isShown);
        // Two seconds covers one memory read plus the one-second grow-in.
        desktop.launcher.settle(Duration.ofSeconds(2));

        Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        List<String> texts = new ArrayList<>();
        // Collects every text the chart drew, in the order it was drawn.
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            texts.add(drawn.getDrawnTextEvent(i).text);
        }
        String free = desktop.launcher.app.getString(R.string.task_manager_free);
        String used = desktop.launcher.app.getString(R.string.task_manager_usage);
        // The labels come first, then the percentages: 1 GB free of 4 GB is 25.0 %, and the other
        // 3 GB is 75.0 %.
        assertEquals(Arrays.asList(free, used, "25.0 %", "75.0 %"), texts);
    }

    // -- what the screen shows and the user does --

    private RecyclerView list() {
        return desktop.window(R.id.rvTaskManager).findViewById(R.id.rvTaskManager);
    }

    /** Moves the mouse over the row, as the window receives it; returns the row's remove button. */
    private View hover(String label) {
        int[] at = new int[2];
        row(list(), label).getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // The point is ten pixels inside the row's corner, in window coordinates.
        MotionEvent move = MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_MOVE, at[0] + 10, at[1] + 10, 0);
        // The mouse source makes the event count as a mouse hover.
        move.setSource(InputDevice.SOURCE_MOUSE);
        // Hover events arrive through dispatchGenericMotionEvent, not through the touch path.
        taskManager.dispatchGenericMotionEvent(move);
        move.recycle();
        desktop.launcher.await(() -> row(list(), label).findViewById(R.id.ivRemove).isShown());
        return row(list(), label).findViewById(R.id.ivRemove);
    }

    private View confirmation() {
        desktop.launcher.settle(Duration.ZERO);
        View dialog = desktop.window(SIO.id.dialog_btn_ok);
        // The dialog must show the task manager's confirmation text, not just any dialog.
        assertTrue(desktop.launcher.screen().contains(desktop.launcher.app.getString(R.string.task_manager_confirm)));
        return dialog;
    }

    private void click(View window, int button) {
        window.findViewById(button).performClick();
        desktop.launcher.settle(Duration.ZERO);
        // After either button, no window may still hold the dialog's OK button.
        assertNull(desktop.window(SIO.id.dialog_btn_ok));
    }
}
