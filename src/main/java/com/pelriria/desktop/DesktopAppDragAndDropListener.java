package com.pelriria.desktop;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.DragEvent;
import android.view.View;
import android.widget.GridView;

import com.pelriria.support.AppManagementUtil;

/**
 * Handles drops on the desktop grid. The drag's local state has to carry the dragged item's grid
 * position as an Integer.
 */
public class DesktopAppDragAndDropListener implements View.OnDragListener {

    private GridView appArea;

    public DesktopAppDragAndDropListener(GridView applicationArea) {
        appArea = applicationArea;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                float dropX = event.getX();
                float dropY = event.getY();

                // Returns -1 when the drop point is not over an item, and the drop is then
                // ignored.
                int targetIndex = appArea.pointToPosition((int) dropX, (int) dropY);

                int originalIndex = -1;
                // Missing or non-Integer local state leaves -1, so the drop does nothing.
                if (event.getLocalState() != null && event.getLocalState() instanceof Integer) {
                    originalIndex = (Integer) event.getLocalState();
                }
                // Both positions must be valid. A drag starting at position 0 is never moved or
                // deleted.
                if (targetIndex >= 0 && originalIndex > 0) {
                    // Dropping on the trash can deletes the shortcut; dropping on any other item
                    // moves it to that position.
                    if (appArea.getAdapter().getItem(targetIndex) != null && PelririaDesktop.getActiveInstance() != null && appArea.getAdapter().getItem(targetIndex) instanceof AppManagementUtil.TrashCan) {
                        PelririaDesktop.getActiveInstance().deleteDesktopShortCutAtPosition(originalIndex);
                    } else {
                        if (PelririaDesktop.getActiveInstance() != null) {
                            PelririaDesktop.getActiveInstance().moveDesktopShortCutAtPosition(originalIndex, targetIndex);
                        }
                    }
                }

                break;
        }
        // Returns true for every action, including the drag start, so this view keeps receiving
        // the rest of the drag's events.
        return true;
    }

    public static class DesktopAppDragShadowBuilder extends View.DragShadowBuilder {

        // The drag shadow image, defined as a drawable thing
        private static Drawable shadow;

        // Defines the constructor for DesktopAppDragShadowBuilder
        public DesktopAppDragShadowBuilder(View v) {
            // Stores the View parameter passed to DesktopAppDragShadowBuilder.
            super(v);

            // Creates a draggable image that will fill the Canvas provided by the system.
            shadow = new ColorDrawable(Color.LTGRAY);
        }

        /**
         * For example, a 200x100 view yields a 100x50 shadow held at (50, 25).
         */
        @Override
        public void onProvideShadowMetrics(Point size, Point touch) {
            // Defines local variables
            int width;
            int height;

            // Sets the width of the shadow to half the width of the original View
            width = getView().getWidth() / 2;

            // Sets the height of the shadow to half the height of the original View
            height = getView().getHeight() / 2;

            // The drag shadow is a ColorDrawable. This sets its dimensions to be the same as the
            // Canvas that the system will provide. As a result, the drag shadow will fill the
            // Canvas.
            shadow.setBounds(0, 0, width, height);

            // Sets the size parameter's width and height values. These get back to the system
            // through the size parameter.
            size.set(width, height);

            // Sets the touch point's position to be in the middle of the drag shadow
            touch.set(width / 2, height / 2);
        }

        // Defines a callback that draws the drag shadow in a Canvas that the system constructs
        // from the dimensions passed in onProvideShadowMetrics().
        @Override
        public void onDrawShadow(Canvas canvas) {
            // Draws the ColorDrawable in the Canvas passed in from the system.
            shadow.draw(canvas);
        }
    }

}
