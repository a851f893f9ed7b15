/*
 * Computes how the default display's size compares with a 1920x1080 reference. Width and height
 * are worked out together the first time either getter needs them, then kept in static fields and
 * reused by later calls.
 */
package com.zalnovel.framework.support;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

public class ScreenDensityHelper {
    /**
     * Negative values mean the ratios have not been computed yet.
     */
    private static double widthDensityAdjustment = -1.0;
    private static double heightDensityAdjustment = -1.0;
    private static int targetWidth = 1920;
    private static int targetHeight = 1080;

    public static double getDisplayWidthDensityAdjustment(Context context) {
        // Any value of zero or below triggers the calculation, so a display reporting zero size is
        // measured again on every call.
        if (widthDensityAdjustment <= 0.0) {
            calculateDisplayDensityAdjustment(context);
        }

        return widthDensityAdjustment;
    }

    public static double getDisplayHeightDensityAdjustment(Context context) {
        if (heightDensityAdjustment <= 0.0) {
            calculateDisplayDensityAdjustment(context);
        }

        return heightDensityAdjustment;
    }

    private static void calculateDisplayDensityAdjustment(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();

        display.getSize(size);

        // N.B., we want this to be a double division or else truncation will occur
        widthDensityAdjustment = ((double) size.x) / ((double) targetWidth);
        // A 1280x720 display gives 1280/1920 and 720/1080, both about 0.667, and a 3840x2160
        // display gives 2.0 for both.
        heightDensityAdjustment = ((double) size.y) / ((double) targetHeight);
    }
}
