/*
 * A grid layout manager that reports no scrolling in either direction. The RecyclerView using it
 * then does not scroll by drag or fling.
 */
package com.pelriria.widgets;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class DisabledScrollGridLayoutManager extends GridLayoutManager {
    public DisabledScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
