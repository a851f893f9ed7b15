/*
 * Handles drag events over the desktop app grid and decides, for each drag, whether the dragged
 * app is moved to another cell, deleted, or pinned to the task bar, reporting each step to a
 * DesktopDragAndDropCallBack. The drag's local state is expected to be a Pair of the app's adapter
 * position and its original view. Location events set the delete and pin flags from how close the
 * drag point is to the right-edge remove bar and the bottom task bar. The end event reads those
 * flags. DesktopAppDragShadowBuilder draws the dragged icon, and its two update methods switch the
 * icon's opacity for the move and delete cases.
 */
package com.pelriria.ui.desktop;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;

import com.pelriria.os.R;
import com.pelriria.ui.ShadowDrawable;
import com.pelriria.util.RecyclerViewUtil;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public class DesktopAppDragAndDropListener implements View.OnDragListener {

    private final RecyclerView appArea;
    /**
     * Held weakly so this listener does not keep the callback alive; get() returns null once the
     * referent has been cleared.
     */
    private final WeakReference<DesktopDragAndDropCallBack> mDesktopDragAndDropCallBack;
    /**
     * Pixel width of the remove bar along the right edge of appArea, read once when the listener
     * is built.
     */
    private final int removeBarSize;

    /**
     * True while the latest location event was inside the delete zone; read when the drag ends.
     */
    private boolean willDeleteFlag = false;
    /**
     * Recomputed on every location event, so only the last reported position decides pinning.
     */
    private boolean willPinFlag = false;

    DesktopAppDragAndDropListener(RecyclerView appArea, DesktopDragAndDropCallBack desktopDragAndDropCallBack) {
        this.appArea = appArea;
        removeBarSize = this.appArea.getResources().getDimensionPixelSize(R.dimen.remove_app_bar_size);
        mDesktopDragAndDropCallBack = new WeakReference<>(desktopDragAndDropCallBack);
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        DesktopDragAndDropCallBack desktopDragAndDropCallBack = mDesktopDragAndDropCallBack.get();
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_ENDED:
                // The delete decision comes from the last location event, not from the drop point.
                // The original view is hidden rather than restored, and the position stays -1 if
                // the local state is not a Pair.
                if (willDeleteFlag) {
                    int position = -1;

                    View originalView = null;

                    if (event.getLocalState() != null && event.getLocalState() instanceof Pair) {
                        Pair<Integer, View> pair = (Pair<Integer, View>) event.getLocalState();

                        position = pair.first;
                        originalView = pair.second;
                    }

                    if (originalView != null) {
                        originalView.setSelected(false);
                        originalView.setVisibility(View.INVISIBLE);
                    }

                    desktopDragAndDropCallBack.dragDeleteCallback(position);
                } else {
                    desktopDragAndDropCallBack.dragEndedCallback();
                }

                // Checked separately from the delete flag, so a drag ending in both zones triggers
                // both the delete callback and dragToTaskBar.
                if (willPinFlag) {
                    if (event.getLocalState() != null && event.getLocalState() instanceof Pair) {
                        Pair<Integer, View> pair = (Pair<Integer, View>) event.getLocalState();
                        desktopDragAndDropCallBack.dragToTaskBar(pair.first);
                    }
                }

                break;
            case DragEvent.ACTION_DRAG_STARTED:
                desktopDragAndDropCallBack.dragStartedCallback();
                // Cleared at each start so a pin or delete from an earlier drag does not carry over.
                willPinFlag = willDeleteFlag = false;
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                // The delete zone starts half an icon before the remove bar. With the touch point
                // at the shadow's centre, this means the icon's right edge reaches the bar.
                // Example: width 1000, bar 100 and icon 80 give a threshold of 1000 - 100 - 40 =
                // 860.
                if (event.getX() >= appArea.getWidth() - removeBarSize - appArea.getResources().getDimensionPixelOffset(R.dimen.zalnovel_launcher_app_icon_size) / 2) {
                    // Callbacks fire only when the zone changes, so dragWillDeleteCallback runs
                    // once per entry into the zone, not on every location event.
                    if (!willDeleteFlag) {
                        willDeleteFlag = true;

                        if (event.getLocalState() != null && event.getLocalState() instanceof Pair) {
                            Pair<Integer, View> pair = (Pair<Integer, View>) event.getLocalState();
                            desktopDragAndDropCallBack.dragWillDeleteCallback(pair.first);
                        }
                    }
                } else {
                    // Leaving the delete zone reports dragWillMoveCallback once, mirroring the
                    // entry case.
                    if (willDeleteFlag) {
                        willDeleteFlag = false;

                        if (event.getLocalState() != null && event.getLocalState() instanceof Pair) {
                            Pair<Integer, View> pair = (Pair<Integer, View>) event.getLocalState();
                            desktopDragAndDropCallBack.dragWillMoveCallback(pair.first);
                        }
                    }
                }

                // Same half-icon margin as the delete zone, measured upward from the task bar's
                // top edge. Example: height 1200, task bar 150 and icon 80 pin at y >= 1010.
                willPinFlag = event.getY() >= appArea.getHeight() - appArea.getResources().getDimensionPixelSize(R.dimen.task_bar_full_height)
                        - appArea.getResources().getDimensionPixelSize(R.dimen.zalnovel_launcher_app_icon_size) / 2;

                break;
            case DragEvent.ACTION_DROP:
                // Maps the drop coordinates to an adapter position; a negative value means no item
                // lies under the point.
                int pos = RecyclerViewUtil.convertPointToPosition(appArea, x, y);

                View originalView = null;
                int position = -1;

                if (event.getLocalState() != null && event.getLocalState() instanceof Pair) {
                    Pair<Integer, View> pair = (Pair<Integer, View>) event.getLocalState();

                    position = pair.first;

                    originalView = pair.second;

                    // The original view is made visible and unselected again before the move is
                    // reported.
                    originalView.setVisibility(View.VISIBLE);
                    originalView.setSelected(false);
                }

                if (desktopDragAndDropCallBack != null) {
                    // A move is reported only when both the source and the target are valid
                    // positions; otherwise only an error is logged.
                    if (pos >= 0 && position >= 0) {
                        desktopDragAndDropCallBack.dragDropAndMoveCallback(position, pos);
                    } else {
                        Timber.e("Target out of bound");
                    }
                }

                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
        }
        // Returning true for every action, including ACTION_DRAG_STARTED, keeps this view
        // receiving the rest of the drag's events.
        return true;
    }

    public static class DesktopAppDragShadowBuilder extends View.DragShadowBuilder {

        protected final ShadowDrawable shadowIcon;

        public DesktopAppDragShadowBuilder(View v) {
            this(v, R.id.drawer_app_icon, R.dimen.zalnovel_launcher_app_icon_size);
        }

        /** For another view that shows an app icon: the icon view's id and the icon size's dimension. */
        protected DesktopAppDragShadowBuilder(View v, int iconId, int iconSize) {
            super(v);

            // The shadow is built from the icon view's drawing cache bitmap, so it reflects what
            // the icon last rendered.
            ImageView appIcon = (ImageView) v.findViewById(iconId);

            BitmapDrawable drawable = new BitmapDrawable(v.getResources(), appIcon.getDrawingCache());
            shadowIcon = ShadowDrawable.createFromDrawable(v.getResources(), drawable);
            shadowIcon.setAppIconSize(v.getResources().getDimensionPixelSize(iconSize));
        }

        @Override
        public void onProvideShadowMetrics(Point shadowSize, Point shadowTouchPoint) {
            View v = getView();
            if (v != null) {
                int width = v.getWidth();
                int height = v.getHeight();

                // Shadow size and bounds match the dragged view, and the touch point is its
                // centre, so drag coordinates refer to the icon's centre.
                shadowIcon.setBounds(0, 0, width, height);
                shadowSize.set(width, height);

                shadowTouchPoint.set(shadowSize.x / 2, shadowSize.y / 2);
            }
        }


        @Override
        public void onDrawShadow(Canvas canvas) {
            shadowIcon.draw(canvas);
        }

        public void updateToMoveIconIfNecessary() {
            // Full opacity marks the icon as being moved.
            shadowIcon.updateOpacity(100);
        }

        public void updateToDeleteIconIfNecessary() {
            // Reduced opacity marks the icon as about to be deleted.
            shadowIcon.updateOpacity(50);
        }
    }
}
