// Stand-in for MPAndroidChart's Description (com.github.mikephil.charting.components): the chart's
// description caption. This stand-in has no caption text, so only the on/off switch is kept.
package com.github.mikephil.charting.components;

public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
