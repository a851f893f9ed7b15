package com.pelriria.util;

import android.support.v7.util.DiffUtil;
import android.util.Pair;

import java.util.List;

import javax.inject.Inject;

public class DiffCalculator {

    @Inject
    public DiffCalculator() {
    }

    /**
     * Runs DiffUtil on the caller's thread and pairs the result with the new list it describes.
     */
    public <T> Pair<DiffUtil.DiffResult, List<T>> calculate(ListDiffCallback<T> callback) {
        return new Pair<>(DiffUtil.calculateDiff(callback), callback.getNewList());
    }
}
