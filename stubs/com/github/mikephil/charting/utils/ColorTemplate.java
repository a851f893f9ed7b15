// Stand-in for MPAndroidChart's ColorTemplate (com.github.mikephil.charting.utils): ready-made slice
// colour lists. The colours here are this stand-in's own choice of distinct pastel shades.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    /** Pastel shades: green, yellow, blue, pink, orange. */
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(170, 230, 160),
            Color.rgb(250, 240, 150),
            Color.rgb(150, 200, 245),
            Color.rgb(245, 170, 190),
            Color.rgb(250, 200, 140)
    };

    private ColorTemplate() {
    }
}
