package com.pelriria.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.DragEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Plays the system's part in a drag and drop that the app started with startDragAndDrop (which
 * Robolectric accepts but runs no further): delivers the DragEvents Android sends, through each
 * window's ViewRootImpl as the system does (in window coordinates; a window hands its views the
 * local state only when the drag started in it): STARTED to the windows on screen, LOCATION and
 * DROP to the window under the pointer, ENDED to the windows that took part.
 */
public final class Drag {
    private final List<View> windows = new ArrayList<>();
    private boolean dropped;

    /** The drag starts at (x, y); the windows on screen hear it. */
    public Drag start(float x, float y, List<View> windowsOnScreen) {
        windows.addAll(windowsOnScreen);
        for (View window : windows) {
            send(window, DragEvent.ACTION_DRAG_STARTED, x, y, false);
        }
        return this;
    }

    /** As {@link #start(float, float, List)}. */
    public Drag start(float x, float y, View... windowsOnScreen) {
        return start(x, y, Arrays.asList(windowsOnScreen));
    }

    /** The pointer moves to (x, y) over the window. */
    public Drag move(View window, float x, float y) {
        send(window, DragEvent.ACTION_DRAG_LOCATION, x, y, false);
        return this;
    }

    /** The pointer is released at (x, y) over the window. */
    public Drag drop(View window, float x, float y) {
        send(window, DragEvent.ACTION_DROP, x, y, false);
        dropped = true;
        return this;
    }

    /** The drag is over: every window that heard it starting hears it end. */
    public void end() {
        for (View window : windows) {
            send(window, DragEvent.ACTION_DRAG_ENDED, 0, 0, dropped);
        }
    }

    /**
     * Hands a drag event to the window, as the window manager does: its ViewRootImpl adds the local
     * state of a drag started in that window and dispatches the event through its views.
     * Coordinates are the window's; a window that has gone hears nothing.
     */
    public static void send(View window, int action, float x, float y, boolean result) {
        if (window.getViewRootImpl() == null) {
            return;
        }
        window.getViewRootImpl().dispatchDragEvent(
                DragEvent.obtain(action, x, y, 0, 0, 0, null, null, null, null, null, result));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
