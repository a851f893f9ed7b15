package com.pelriria.framework.support;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * This will detect double clicks between can only be used when double click is
 * expected outcome, not when single click followed by a double-click is exected
 * outcome
 *
 */
public class DoubleClickUtil {
    private static final long MAX_DELAY_BETWEEN_CLICK_MS = 1250; // in milliseconds

    /**
     * This state is static, so it is shared by every view and caller in the process.
     */
    private static long lastClickTime = 0;
    private static WeakReference<View> lastClickedView = new WeakReference<View>(null);

    /*
     * Determines if it is a double click and updates the class state with the current time
     */
    public static boolean isDoubleClick(View viewThatIsClicked) {

        // Milliseconds taken from the monotonic clock, so wall-clock changes cannot fake or break
        // a double click.
        long curTime = System.nanoTime() / 1000000;

        boolean isDoubleClick = false;

        if (lastClickedView.get() == viewThatIsClicked && curTime - lastClickTime < MAX_DELAY_BETWEEN_CLICK_MS) {
            isDoubleClick = true;
        }

        if (isDoubleClick) {
            // The state is reset after a double click, so a third quick click starts a new pair
            // instead of counting again.
            lastClickTime = 0;
            lastClickedView = new WeakReference<View>(null);
        } else {
            lastClickedView = new WeakReference<View>(viewThatIsClicked);
            lastClickTime = curTime;
        }

        return isDoubleClick;
    }

}
