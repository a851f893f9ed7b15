/*
 * Computes the changes between two lists of dock app models for a RecyclerView, on the scheduler
 * injected under the computational name. calculate stores both lists in fields and then runs
 * DiffUtil with this object as its callback, so the size and comparison methods read those fields.
 * These methods need a calculation to have set the fields first. Two items are the same item when
 * their app ids match, and their contents are the same when the app, position, focus and indicator
 * visibility are all equal.
 */
package com.pelriria.controls.dock;

import android.support.v7.util.DiffUtil;

import com.pelriria.support.schedulers.ThreadSchedulers;

import dagger.internal.Preconditions;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class DockAppDiffCallback extends DiffUtil.Callback {

    private List<DockAppViewModel> oldData;
    private List<DockAppViewModel> newData;

    private final ThreadSchedulers threadSchedulers;

    @Inject
    public DockAppDiffCallback(@Named("COMPUTATIONAL_THREAD") ThreadSchedulers threadSchedulers) {
        this.threadSchedulers = threadSchedulers;
    }

    /**
     * Nothing runs until a subscriber arrives, and the lists are stored on the subscribe thread. A
     * null list fails inside the callable and reaches the subscriber as an error.
     */
    public Observable<DiffUtil.DiffResult> calculate(List<DockAppViewModel> oldList, List<DockAppViewModel> newList) {
        return Observable
                .fromCallable(() -> {
                    Preconditions.checkNotNull(oldList);
                    Preconditions.checkNotNull(newList);
                    oldData = oldList;
                    newData = newList;
                    return DiffUtil.calculateDiff(this);
                })
                .subscribeOn(threadSchedulers.subscribeOn());
    }


    @Override
    public int getOldListSize() {
        return oldData.size();
    }

    @Override
    public int getNewListSize() {
        return newData.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        DockAppViewModel oldItem = oldData.get(oldItemPosition);
        DockAppViewModel newItem = newData.get(newItemPosition);
        // Matching by app id lets DiffUtil report a change or a move, not a removal plus an
        // insertion, when only other fields of an app differ.
        return oldItem.appInfo().getAppId().equals(newItem.appInfo().getAppId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        DockAppViewModel oldItem = oldData.get(oldItemPosition);
        DockAppViewModel newItem = newData.get(newItemPosition);
        return oldItem.appInfo().equals(newItem.appInfo())
                && oldItem.position() == newItem.position()
                && oldItem.focused() == newItem.focused()
                && oldItem.indicatorVisibility() == newItem.indicatorVisibility();
    }
}
