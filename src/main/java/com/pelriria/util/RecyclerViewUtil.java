/*
 * Maps a point in RecyclerView coordinates to the adapter position of the child view found under
 * that point.
 */
package com.pelriria.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewUtil {

    public static int convertPointToPosition(RecyclerView recyclerView, float x, float y) {
        View view = recyclerView.findChildViewUnder(x,y);
        return recyclerView.getChildAdapterPosition(view);
    }
}
