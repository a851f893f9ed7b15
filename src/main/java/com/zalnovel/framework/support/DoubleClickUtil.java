package com.zalnovel.framework.support;

import android.view.View;

public class DoubleClickUtil {
    private static final long MAX_DELAY_BETWEEN_CLICK_MS = 1250L;

    private static long lastClickTime = 0L;
    private static View lastClickedView = null;

    /*
     * Update state due to click event, returns true if the same view is clicked twice within
     * an allowed timeframe
     */
    public static boolean isDoubleClick(View v) {
        final long now = System.nanoTime() / 1000000;

        final boolean isDoubleClick = (lastClickedView == v) &&
                (now - lastClickTime) < MAX_DELAY_BETWEEN_CLICK_MS;

        if (isDoubleClick) {
            lastClickTime = 0;
            lastClickedView = null;
        } else {
            lastClickTime = now;
            lastClickedView = v;
        }

        return isDoubleClick;
    }
}
