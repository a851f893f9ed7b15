/*
 * Handles drag events over the dock. It hides the dragged view when a drag starts and moves the
 * app to the slot under the drop point, or removes it when the pointer was last reported above a
 * top threshold. The willDeleteFlag field carries that decision from location events to the drop
 * and drag-end events. Drags whose local state is not a pair with a View first are consumed and
 * ignored.
 */
package com.pelriria.controls.dock;

import android.util.Pair;
import android.view.DragEvent;
import android.view.View;

import com.pelriria.di.application.ResourceUtil;
import com.pelriria.os.R;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

/**
 * {@link android.view.View.OnDragListener} for {@link DockAppsScreen}.
 */
public class DockAppsAppDragDropListener implements View.OnDragListener {

    private final DockAppsPresenter dockAppsPresenter;

    /**
     * Weak, so this listener does not keep the screen alive; the screen must still be reachable
     * when a drop arrives, because the drop branch dereferences it.
     */
    private final WeakReference<DockAppsScreen> pinnedAppsScreen;
    private final ResourceUtil resourceUtil;

    /**
     * Set only by location events and read at drop and at drag end; it keeps its last value until
     * the next location event.
     */
    private boolean willDeleteFlag = false;

    @Inject
    public DockAppsAppDragDropListener(DockAppsPresenter dockAppsPresenter, DockAppsScreen dockAppsScreen,
                                       ResourceUtil resourceUtil) {
        this.dockAppsPresenter = dockAppsPresenter;
        this.pinnedAppsScreen = new WeakReference<>(dockAppsScreen);
        this.resourceUtil = resourceUtil;
    }

    @Override
    public boolean onDrag(View target, DragEvent event) {
        // Drags whose local state is not a dock Pair (none, a start panel AppInfo, a desktop
        // Pair of position and view) were not started from the dock; they are consumed without
        // action.
        if (!(event.getLocalState() instanceof Pair) || !(((Pair) event.getLocalState()).first instanceof View)) {
            return true;
        }
        // The first element is the dragged view and the second is the app's index in the dock,
        // which the presenter calls use.
        Pair<View, Integer> localStateData = (Pair<View, Integer>) event.getLocalState();
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                // Hides the original view while its drag shadow moves.
                localStateData.first.setVisibility(View.INVISIBLE);
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                // Marks the app for deletion while the pointer is above the top-bar icon padding;
                // with a padding of 24 px, y=10 sets the flag and y=30 clears it.
                willDeleteFlag = event.getY() < resourceUtil.getDimen(R.dimen.top_bar_icon_padding);
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:
                if (!willDeleteFlag) {
                    // x is shifted left by two icon sizes before the screen picks a slot; with a
                    // 48 px icon and a drop at x=200, the screen receives 104.
                    int finishPosition = pinnedAppsScreen.get().getTargetPosition((event.getX() - resourceUtil.getDimen(R.dimen.dock_app_icon_size) * 2), event.getY());
                    dockAppsPresenter.swapApps(localStateData.second, finishPosition);
                }
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                // Drag end arrives whether or not the drop landed here. A marked app that the
                // presenter allows to be removed is removed and its view stays hidden; in every
                // other case the view is shown again.
                if (willDeleteFlag && dockAppsPresenter.isRemovable(localStateData.second)) {
                    dockAppsPresenter.removeApp(localStateData.second);
                } else {
                    localStateData.first.setVisibility(View.VISIBLE);
                }
                break;
        }
        // Returns true for every action, so this view keeps getting the events of the current
        // drag.
        return true;
    }
}
