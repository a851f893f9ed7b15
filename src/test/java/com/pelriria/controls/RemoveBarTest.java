/*
 * Checks the remove bar that appears while a desktop icon is dragged: it opens as a window on the
 * right edge, switches its icon when the drag comes near it, and closes once the drag ends. The
 * test starts the drag itself with a press, a pause and a small move on the Task Manager icon. It
 * then hands the desktop window the drag events that the window manager would send.
 */
package com.pelriria.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.pelriria.os.R;
import com.pelriria.testing.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class RemoveBarTest {

    /**
     * Null when the bar host is absent or holds no window, which is how the test sees that the bar
     * has closed.
     */
    private static View removeBar(Launcher launcher) {
        ZalnovelDesktopRemoveBar bar = launcher.host.get(ZalnovelDesktopRemoveBar.class);
        return bar == null || bar.getExistingIds().isEmpty() ? null
                : bar.getWindow(bar.getExistingIds().iterator().next());
    }

    /**
     * Returns the resource id the drawable was created from, so icon states compare as R.drawable
     * ids.
     */
    private static int icon(View bar) {
        return shadowOf(((ImageView) bar.findViewById(R.id.remove_bar_icon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void draggingADesktopIconShowsTheRemoveBarWhichMarksADeleteAndClosesAfter() throws Exception {
        Launcher l = Bars.atDesktop();
        View desktop = l.front().getWindow().getDecorView();
        View icon = (View) Bars.withText(desktop, "Task Manager").getParent();
        float[] at = Bars.centre(icon);
        long t = SystemClock.uptimeMillis();
        desktop.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        Thread.sleep(200);
        desktop.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, at[0] + 5, at[1], 0));
        Bars.drag(desktop, DragEvent.ACTION_DRAG_STARTED, at[0], at[1]);
        l.settle(Duration.ofSeconds(1));

        View bar = removeBar(l);
        assertTrue(l.windows().contains(bar));
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) bar.getLayoutParams();
        // At mdpi one dp is one pixel, so the 1280 dp screen ends at x 1280, and a 96 px bar that
        // reaches it sits on the right edge.
        assertEquals(96, params.width);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, params.height);
        assertTrue(params.x + params.width >= 1280);
        assertEquals(R.drawable.remove_icon_50, icon(bar));

        // x 1250 lies within the last 96 px, from 1184 to 1280, so the drag is over the bar; 600
        // is far to its left.
        Bars.drag(desktop, DragEvent.ACTION_DRAG_LOCATION, 1250, 300);
        l.settle(Duration.ofMillis(100));
        assertEquals(R.drawable.remove_icon_100, icon(bar));
        Bars.drag(desktop, DragEvent.ACTION_DRAG_LOCATION, 600, 300);
        l.settle(Duration.ofMillis(100));
        assertEquals(R.drawable.remove_icon_50, icon(bar));

        // Dropping away from the bar ends the drag, and the bar's window is then gone from both
        // the host and the window list.
        Bars.drag(desktop, DragEvent.ACTION_DROP, 600, 300);
        Bars.drag(desktop, DragEvent.ACTION_DRAG_ENDED, 600, 300);
        l.settle(Duration.ofSeconds(1));
        assertNull(removeBar(l));
        assertTrue(!l.windows().contains(bar));
    }
}
