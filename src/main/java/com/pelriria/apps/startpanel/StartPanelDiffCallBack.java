package com.pelriria.apps.startpanel;

import android.util.Pair;

import com.pelriria.util.ListDiffCallback;

import java.util.List;

/**
 * Rows match by app id; a matched row is redrawn when its model changed (highlights or wrap
 * state).
 */
public class StartPanelDiffCallBack extends ListDiffCallback<StartPanelViewModel> {

    /**
     * Takes the (old, new) pair raw: the presenter's echo is built with a diamond over an empty
     * list, so its element type reaches this constructor as a wildcard.
     */
    @SuppressWarnings("unchecked")
    public StartPanelDiffCallBack(Pair listPair) {
        super((Pair<List<StartPanelViewModel>, List<StartPanelViewModel>>) listPair);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).getAppId().equals(newList.get(newItemPosition).getAppId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }
}
