package com.pelriria.testing;

import android.view.DragEvent;
import android.view.View;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the system's part in one drag and drop: Robolectric runs no real drag, so this delivers the
 * DragEvents Android sends to the windows (to each window's root view, in window coordinates),
 * carrying the local state the app passed to startDragAndDrop: STARTED to every window, LOCATION and
 * DROP to the window under the pointer, ENDED to the windows that took part.
 */
public final class Drag {
    private final Object localState;
    private final List<View> windows = new ArrayList<>();
    private boolean dropped;

    public Drag(Object localState) {
        this.localState = localState;
    }

    /** The drag starts at (x, y); each window that wants the drag takes part. */
    public Drag start(float x, float y, View... windows) {
        for (View window : windows) {
            if (send(window, DragEvent.ACTION_DRAG_STARTED, x, y, false)) {
                this.windows.add(window);
            }
        }
        return this;
    }

    /** The pointer moves to (x, y) over the window. */
    public Drag move(View window, float x, float y) {
        send(window, DragEvent.ACTION_DRAG_LOCATION, x, y, false);
        return this;
    }

    /** The pointer is released at (x, y) over the window. */
    public Drag drop(View window, float x, float y) {
        dropped = send(window, DragEvent.ACTION_DROP, x, y, false);
        return this;
    }

    /** The drag is over: every window that took part hears it. */
    public void end() {
        for (View window : windows) {
            send(window, DragEvent.ACTION_DRAG_ENDED, 0, 0, dropped);
        }
    }

    private boolean send(View window, int action, float x, float y, boolean result) {
        try {
            // DragEvent.obtain is hidden API; it is what the system uses to build the events.
            Method obtain = DragEvent.class.getMethod("obtain", int.class, float.class, float.class, float.class,
                    float.class, int.class, Object.class, android.content.ClipDescription.class,
                    android.content.ClipData.class, android.view.SurfaceControl.class,
                    com.android.internal.view.IDragAndDropPermissions.class, boolean.class);
            DragEvent event = (DragEvent) obtain.invoke(null, action, x, y, 0f, 0f, 0, localState, null, null, null,
                    null, result);
            return window.dispatchDragEvent(event);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
