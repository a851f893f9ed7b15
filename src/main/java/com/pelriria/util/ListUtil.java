package com.pelriria.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ListUtil {

    private ListUtil() {
    }

    /**
     * A new, modifiable list of the items; a null array gives an empty list.
     */
    @SafeVarargs
    public static <T> List<T> asSafeList(T... items) {
        return items == null ? new ArrayList<T>() : new ArrayList<>(Arrays.asList(items));
    }
}
