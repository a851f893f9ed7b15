/*
 * Compares two sparse arrays of desktop slots with DiffUtil on the injected scheduler. calculate
 * stores both arrays in fields and runs DiffUtil with this object as the callback, so the
 * per-position methods read the arrays of the latest calculation. Both list sizes are the shortcut
 * slot count, which makes the comparison slot by slot.
 */
package com.pelriria.ui.desktop;

import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.util.SparseArray;

import com.pelriria.support.schedulers.ThreadSchedulers;
import com.pelriria.util.UiScalingUtil;

import dagger.internal.Preconditions;

import io.reactivex.Observable;

import javax.inject.Inject;
import javax.inject.Named;

public class DesktopAppDiffCallback extends DiffUtil.Callback {
  private SparseArray<DesktopAppViewModel> oldData;
  private SparseArray<DesktopAppViewModel> newData;
  private final ThreadSchedulers threadSchedulers;
  private final UiScalingUtil uiScalingUtil;

  @Inject
  public DesktopAppDiffCallback(@Named("COMPUTATIONAL_THREAD") ThreadSchedulers threadSchedulers, UiScalingUtil uiScalingUtil) {
    this.threadSchedulers = threadSchedulers;
    this.uiScalingUtil = uiScalingUtil;
  }

  public Observable<DiffUtil.DiffResult> calculate(@NonNull SparseArray<DesktopAppViewModel> oldSparseArray,
      @NonNull SparseArray<DesktopAppViewModel> newSparseArray) {
    // fromCallable defers all work until subscription, so a null array arrives as an onError
    // NullPointerException rather than a throw from calculate.
    return Observable.fromCallable(() -> {
      Preconditions.checkNotNull(oldSparseArray);
      Preconditions.checkNotNull(newSparseArray);
      oldData = oldSparseArray;
      newData = newSparseArray;
      return DiffUtil.calculateDiff(DesktopAppDiffCallback.this);
    }).subscribeOn(threadSchedulers.subscribeOn());
  }

  @Override
  public int getOldListSize() {
    return uiScalingUtil.getNumberOfShortCut();
  }

  @Override
  public int getNewListSize() {
    return uiScalingUtil.getNumberOfShortCut();
  }

  @Override
  public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
    // SparseArray.get returns null for a missing key, so a slot empty on either side is never the
    // same item, even when both are empty.
    DesktopAppViewModel oldItem = oldData.get(oldItemPosition);
    DesktopAppViewModel newItem = newData.get(newItemPosition);
    return oldItem != null && newItem != null && oldItem.getAppId().equals(newItem.getAppId());
  }

  @Override
  public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
    DesktopAppViewModel oldItem = oldData.get(oldItemPosition);
    DesktopAppViewModel newItem = newData.get(newItemPosition);
    // Items with the same ID count as unchanged only when DesktopAppViewModel.equals holds;
    // otherwise the row is rebound.
    return oldItem != null && newItem != null && oldItem.equals(newItem);
  }
}
