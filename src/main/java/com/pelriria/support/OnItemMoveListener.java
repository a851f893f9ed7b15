/*
 * Callback that receives a moved View and an int direction.
 */
package com.pelriria.support;

import android.view.View;

public interface OnItemMoveListener {
    void onItemMove(View v, int direction);
}
