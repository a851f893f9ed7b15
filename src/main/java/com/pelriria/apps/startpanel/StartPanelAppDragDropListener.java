package com.pelriria.apps.startpanel;

import android.view.DragEvent;
import android.view.View;

import javax.inject.Inject;

/**
 * Drag listener on the start panel's main layout. Moves and drops inside the panel go to the
 * presenter; a drag that leaves the panel window ends over the task bar below it, which pins the
 * app.
 */
class StartPanelAppDragDropListener implements View.OnDragListener {

    private final StartPanelPresenter startPanelPresenter;

    private boolean outsidePanel = false;

    @Inject
    StartPanelAppDragDropListener(StartPanelPresenter startPanelPresenter) {
        this.startPanelPresenter = startPanelPresenter;
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                outsidePanel = false;
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                outsidePanel = false;
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                outsidePanel = true;
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                startPanelPresenter.dragLocation(event);
                break;
            case DragEvent.ACTION_DROP:
                startPanelPresenter.dragDrop(event);
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                if (outsidePanel) {
                    outsidePanel = false;
                    startPanelPresenter.dragToTaskBar(event);
                }
                break;
            default:
                break;
        }
        // Accepting the drag on start keeps this listener receiving its events.
        return true;
    }
}
