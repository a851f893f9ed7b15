package com.pelriria.util;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public final class SparseArrayUtil {

    private SparseArrayUtil() {
    }

    /**
     * The values in key order. Keys mapped to null (empty slots) are left out.
     */
    public static <T> List<T> toList(SparseArray<T> sparseArray) {
        List<T> result = new ArrayList<>(sparseArray.size());
        for (int i = 0; i < sparseArray.size(); i++) {
            T value = sparseArray.valueAt(i);
            if (value != null) {
                result.add(value);
            }
        }
        return result;
    }
}
