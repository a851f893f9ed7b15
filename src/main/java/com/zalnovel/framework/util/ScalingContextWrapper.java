/*
 * wrap reads the stored scale, or 1 if none is stored. The constructor saves the original density,
 * scaledDensity and densityDpi, then multiplies them in place, and uninject writes the saved
 * values back. Because getDisplayMetrics hands out the resources' own metrics object, the change
 * is seen by everything using the base context's resources until uninject runs.
 */
package com.zalnovel.framework.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.DisplayMetrics;

/**
 * Applies the desktop's UI scale ("pelriria_os_scaling" in the "option" preferences) to the
 * display metrics of the wrapped context's resources until {@link #uninject()} restores them.
 */
public class ScalingContextWrapper extends ContextWrapper {
    private final float density;
    private final float scaledDensity;
    private final int densityDpi;

    private ScalingContextWrapper(Context base, float scale) {
        super(base);
        DisplayMetrics metrics = base.getResources().getDisplayMetrics();
        density = metrics.density;
        scaledDensity = metrics.scaledDensity;
        densityDpi = metrics.densityDpi;
        // Example: density 2.0 with scale 1.5 gives 3.0, and densityDpi 320 gives 480. The int
        // cast truncates any fraction toward zero.
        metrics.density *= scale;
        metrics.scaledDensity *= scale;
        metrics.densityDpi = (int) (metrics.densityDpi * scale);
    }

    public static Context wrap(Context base) {
        float scale = base.getSharedPreferences("option", Context.MODE_PRIVATE)
                .getFloat("pelriria_os_scaling", 1f);
        return new ScalingContextWrapper(base, scale);
    }

    /**
     * Restores only the values this wrapper saved. A second wrapper made before this one is
     * uninjected saves already scaled values, so wrappers must be uninjected in reverse order to
     * get the originals back.
     */
    public void uninject() {
        DisplayMetrics metrics = getBaseContext().getResources().getDisplayMetrics();
        metrics.density = density;
        metrics.scaledDensity = scaledDensity;
        metrics.densityDpi = densityDpi;
    }
}
