package com.pelriria.ui.desktop;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelriria.apps.startpanel.StartPanel;
import com.pelriria.controls.taskbar.TaskBar;
import com.pelriria.os.R;
import com.pelriria.testing.Drag;
import com.pelriria.testing.Launcher;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The desktop as a user meets it: started past onboarding, its shortcut slots, a long press that
 * starts a drag, an app dragged over from the start panel.
 */
final class Home {

    /** The slots of the seeded windowed apps (in name order) and the first free slot. */
    static final int GET_APPS = 2;
    static final int TASK_MANAGER = 6;
    static final int FREE = 9;

    private Home() {
    }

    static RecyclerView grid(Activity desktop) {
        return desktop.findViewById(R.id.zalnovel_desktop_application_list_layout);
    }

    static View cell(Activity desktop, int slot) {
        return grid(desktop).findViewHolderForAdapterPosition(slot).itemView;
    }

    /** The name shown in the slot ("" for an empty slot). */
    static String label(Activity desktop, int slot) {
        RecyclerView.ViewHolder holder = grid(desktop).findViewHolderForAdapterPosition(slot);
        return holder == null ? "" : ((TextView) holder.itemView.findViewById(R.id.drawer_app_label)).getText().toString();
    }

    /** The centre of the slot in the desktop window's coordinates. */
    static float[] center(Activity desktop, int slot) {
        View cell = cell(desktop, slot);
        int[] at = new int[2];
        cell.getLocationInWindow(at);
        return new float[]{at[0] + cell.getWidth() / 2f, at[1] + cell.getHeight() / 2f};
    }

    /** Presses the slot's icon, holds it and moves the finger a little: the desktop starts a drag. */
    static View press(Activity desktop, int slot) throws InterruptedException {
        View cell = cell(desktop, slot);
        long time = SystemClock.uptimeMillis();
        cell.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 20, 20, 0));
        // The hold is measured on the wall clock.
        Thread.sleep(200);
        cell.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_MOVE, 30, 30, 0));
        return cell;
    }

    static View window(Activity desktop) {
        return desktop.getWindow().getDecorView();
    }

    /** Opens the start panel, long-presses the app in its list and lets it go over the desktop's slot. */
    static void dragFromStartPanel(Launcher launcher, Activity desktop, String app, int slot) {
        launcher.host.get(TaskBar.class).getWindow(0).findViewById(R.id.ivStartPanel).performClick();
        launcher.settle(Duration.ofSeconds(1));
        StartPanel startPanel = launcher.host.get(StartPanel.class);
        View panel = startPanel.getWindow(startPanel.getExistingIds().iterator().next());

        View row = textIn(panel, app);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        int[] at = new int[2];
        row.getLocationInWindow(at);
        row.performLongClick();
        float[] to = center(desktop, slot);
        new Drag().start(at[0] + 10, at[1] + 10, new ArrayList<>(launcher.windows()))
                .move(panel, to[0], to[1]).drop(panel, to[0], to[1]).end();
    }

    private static TextView textIn(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textIn(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
