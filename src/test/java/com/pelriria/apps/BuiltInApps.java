package com.pelriria.apps;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelriria.os.R;
import com.pelriria.testing.Launcher;
import com.zalnovel.framework.ui.PelririaFramework;
import com.zalnovel.framework.ui.Window;

import java.time.Duration;

/**
 * The older built-in apps as a user reaches them: the app started at the desktop, a tap on the
 * app's shortcut, the window its service shows, and the taps, pointer moves and keys a user gives
 * that window.
 */
public final class BuiltInApps {

    /** The desktop's seeded shortcut slots (in name order). */
    public static final int BROWSER = 0;
    public static final int FILE_EXPLORER = 1;
    public static final int MINESWEEPER = 3;

    private BuiltInApps() {
    }

    /** Starts the app at the desktop (onboarding done, permissions granted), taps the shortcut in the slot and returns the app's window. */
    public static Window open(Launcher launcher, int slot, Class<? extends PelririaFramework> app) {
        RecyclerView grid = launcher.launchToDesktop().findViewById(R.id.zalnovel_desktop_application_list_layout);
        launcher.settleUntil(() -> grid.findViewHolderForAdapterPosition(slot) != null, Duration.ofSeconds(10));
        grid.findViewHolderForAdapterPosition(slot).itemView.performClick();
        return window(launcher, app);
    }

    /** Waits for the window that the running service of the class shows, and returns it. */
    public static Window window(Launcher launcher, Class<? extends PelririaFramework> app) {
        launcher.settleUntil(() -> launcher.host.get(app) != null && !launcher.host.get(app).getExistingIds().isEmpty(),
                Duration.ofSeconds(5));
        PelririaFramework service = launcher.host.get(app);
        if (service == null || service.getExistingIds().isEmpty()) {
            throw new AssertionError(app.getSimpleName() + " shows no window");
        }
        launcher.settle(Duration.ZERO);
        return service.getWindow(service.getExistingIds().iterator().next());
    }

    /** Lets the time pass as a clock does, in steps of a tenth of a second (a settle jumps at once). */
    public static void pass(Launcher launcher, Duration time) {
        for (long step = 0; step < time.toMillis(); step += 100) {
            launcher.settle(Duration.ofMillis(Math.min(100, time.toMillis() - step)));
        }
    }

    /** A tap (or a mouse click) on the middle of the view, delivered to its window at that point. */
    public static void tap(Launcher launcher, View view) {
        tap(launcher, view, 0.5f);
    }

    /** A tap on the view at the given fraction of its width, in the middle of its height. */
    public static void tap(Launcher launcher, View view, float across) {
        float[] at = at(view, across);
        long time = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, at[0], at[1], 0));
        launcher.settle(Duration.ofMillis(200));
    }

    /** The mouse pointer moves over the middle of the view. */
    public static void hover(Launcher launcher, View view) {
        float[] at = at(view, 0.5f);
        long time = SystemClock.uptimeMillis();
        MotionEvent move = MotionEvent.obtain(time, time, MotionEvent.ACTION_HOVER_MOVE, at[0], at[1], 0);
        move.setSource(InputDevice.SOURCE_MOUSE);
        view.getRootView().dispatchGenericMotionEvent(move);
        launcher.settle(Duration.ZERO);
    }

    /** A key pressed and released while the window has the key focus (it must be able to take it). */
    public static void key(Launcher launcher, Window window, int keyCode) {
        if ((((WindowManager.LayoutParams) window.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0) {
            throw new AssertionError("the window takes no keys");
        }
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        launcher.settle(Duration.ZERO);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static float[] at(View view, float across) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new float[]{at[0] + view.getWidth() * across, at[1] + view.getHeight() / 2f};
    }
}
