/*
 * Connects ItemTouchHelper to the presenter. For each row it asks the presenter whether movement
 * is allowed, and a finished swipe is passed to the presenter by adapter position.
 */
package com.pelriria.apps.notificationpanel.notificationlist;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import javax.inject.Inject;

/**
 * Swipe to dismiss: a removable row can be swiped left or right, which removes its notification.
 * Rows cannot be dragged.
 */
public class ItemNotificationTouchListener extends ItemTouchHelper.Callback {

    private final NotificationsListPresenter presenter;

    @Inject
    public ItemNotificationTouchListener(NotificationsListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getAdapterPosition();
        // NO_POSITION, or a position past the end of the presenter's list, means the row is not
        // bound to a current item, and 0 turns off both drag and swipe for it.
        if (position == RecyclerView.NO_POSITION
                || position >= presenter.getViewModels().size()
                || !presenter.getItemAt(position).isRemovable()) {
            return 0;
        }
        // START and END follow the layout direction, so a right-to-left layout mirrors the two
        // swipe sides.
        return makeMovementFlags(0, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            presenter.removeNotificationAt(position);
        }
    }
}
