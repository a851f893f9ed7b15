package com.pelriria.util;

import android.support.v7.util.DiffUtil;
import android.util.Pair;

import java.util.List;

/**
 * DiffUtil callback over an (old list, new list) pair, as EchoTransformer emits them. Subclasses
 * say when two items are the same and when their contents match.
 */
public abstract class ListDiffCallback<T> extends DiffUtil.Callback {

    protected final List<T> oldList;
    protected final List<T> newList;

    public ListDiffCallback(Pair<List<T>, List<T>> listPair) {
        this.oldList = listPair.first;
        this.newList = listPair.second;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    public List<T> getNewList() {
        return newList;
    }
}
