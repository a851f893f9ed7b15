/*
 * Methods the dock view offers its presenter: setup, a position lookup from coordinates, messages
 * and applying diffs.
 */
package com.pelriria.controls.dock;

import android.support.v7.util.DiffUtil;

public interface DockAppsScreen {

    int getTargetPosition(float x, float y);

    void setupView();

    void showActivityNotFoundToast();

    void showMessage(String message);

    void applyDiff(DiffUtil.DiffResult result);
}
