package com.pelriria.controls;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;

import com.pelriria.apps.startpanel.StartPanel;
import com.pelriria.controls.taskbar.TaskBar;
import com.pelriria.os.R;
import com.pelriria.testing.Launcher;
import com.pelriria.testing.Drag;

import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.Duration;

/** What the bars' tests do as a user and as Android: start at the desktop, tap, drag, install apps. */
final class Bars {

    private Bars() {
    }

    /** Starts the app at the desktop (onboarding done, permissions granted) with its task bar. */
    static Launcher atDesktop() {
        Launcher launcher = new Launcher();
        launcher.launchToDesktop();
        return launcher;
    }

    /** The task bar's window. */
    static View taskBar(Launcher launcher) {
        return launcher.host.get(TaskBar.class).getWindow(0);
    }

    /** What usage stats report while the app is in front: it was used just now. */
    static void inFront(Application app, String packageName) {
        long now = System.currentTimeMillis();
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(packageName)
                        .setFirstTimeStamp(now - 1000).setLastTimeStamp(now).setLastTimeUsed(now).build());
    }

    /** A finger tap on the view, through its window as the screen delivers it. */
    static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Hands a drag event to the window holding the view, as the window manager does; the window
     * adds the local state of a drag that one of its own views started.
     */
    static void drag(View inWindow, int action, float x, float y) {
        Drag.send(inWindow, action, x, y, action == DragEvent.ACTION_DRAG_ENDED);
    }

    /** The visible view showing this text in the tree, or null. */
    static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The start panel's window once the start button opened it, or null. */
    static View startPanel(Launcher launcher) {
        StartPanel panel = launcher.host.get(StartPanel.class);
        return panel == null || panel.getExistingIds().isEmpty() ? null
                : panel.getWindow(panel.getExistingIds().iterator().next());
    }

    /** Opens the start panel with the start button and taps the app of this label in its list. */
    static void openFromStartPanel(Launcher launcher, String label) {
        tap(taskBar(launcher).findViewById(R.id.ivStartPanel));
        launcher.await(() -> startPanel(launcher) != null && withText(startPanel(launcher), label) != null);
        tap(withText(startPanel(launcher), label));
        launcher.settle(Duration.ofSeconds(1));
    }

    /** The user presses Home: the desktop comes back to the front. */
    static void home(Launcher launcher) {
        launcher.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        launcher.settle(Duration.ofSeconds(1));
    }

    /** A finger held down on the view until Android takes it as a long press. */
    static void longPress(View view) {
        float[] at = centre(view);
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
                android.view.ViewConfiguration.getLongPressTimeout() + 100));
    }

    /** The view's centre in its window. */
    static float[] centre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new float[] {at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    /**
     * Drags the app of this label from the start panel onto the task bar, as a user pins an app:
     * a long press on its row, the drag leaving the panel, a drop on the bar.
     */
    static void pinFromStartPanel(Launcher launcher, String label) {
        pinFromStartPanel(launcher, label, () -> { });
    }

    /** As above, while something happens in the middle of the drag. */
    static void pinFromStartPanel(Launcher launcher, String label, Runnable whileDragging) {
        tap(taskBar(launcher).findViewById(R.id.ivStartPanel));
        launcher.await(() -> startPanel(launcher) != null && withText(startPanel(launcher), label) != null);
        View panel = startPanel(launcher);
        View row = (View) withText(panel, label).getParent();
        float[] at = centre(row);
        longPress(row);
        View bar = taskBar(launcher);
        drag(panel, DragEvent.ACTION_DRAG_STARTED, at[0], at[1]);
        drag(bar, DragEvent.ACTION_DRAG_STARTED, at[0], at[1]);
        drag(panel, DragEvent.ACTION_DRAG_LOCATION, at[0], at[1]);
        drag(panel, DragEvent.ACTION_DRAG_EXITED, 0, 0);
        whileDragging.run();
        drag(bar, DragEvent.ACTION_DRAG_LOCATION, 300, 20);
        drag(bar, DragEvent.ACTION_DROP, 300, 20);
        drag(panel, DragEvent.ACTION_DRAG_ENDED, 0, 0);
        drag(bar, DragEvent.ACTION_DRAG_ENDED, 0, 0);
        launcher.settle(Duration.ofSeconds(1));
    }
}
