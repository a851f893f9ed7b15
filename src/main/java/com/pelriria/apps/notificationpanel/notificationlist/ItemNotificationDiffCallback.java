package com.pelriria.apps.notificationpanel.notificationlist;

import android.util.Pair;

import com.pelriria.util.ListDiffCallback;

import java.util.List;

/**
 * Rows match by notification key; a matched row is redrawn when any of its values changed, such as
 * its hover state or progress.
 */
public class ItemNotificationDiffCallback extends ListDiffCallback<ItemNotificationViewModel> {

    public ItemNotificationDiffCallback(Pair<List<ItemNotificationViewModel>, List<ItemNotificationViewModel>> listPair) {
        super(listPair);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        String oldKey = oldList.get(oldItemPosition).key();
        String newKey = newList.get(newItemPosition).key();
        return oldKey == null ? newKey == null : oldKey.equals(newKey);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }
}
