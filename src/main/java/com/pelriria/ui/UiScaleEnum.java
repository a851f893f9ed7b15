/*
 * Maps each UI scale label to a size multiplier and back, falling back to NORMAL (1.0) whenever a
 * lookup finds no match.
 */
package com.pelriria.ui;

import java.util.ArrayList;
import java.util.List;

public enum UiScaleEnum {
    NORMAL("NORMAL", 1.0f),
    LARGE("LARGE", 1.3f),
    XLARGE("XLARGE", 1.6f),
    SMALL("SMALL", 0.7f),
    TINY("TINY", 0.5f);

    private final String scaleLabel;

    private final float scaleValue;

    UiScaleEnum(String scaleLabel, float scaleValue ) {
        this.scaleLabel = scaleLabel;
        this.scaleValue = scaleValue;
    }

    public float toValue(){
        return scaleValue;
    }

    public String toString() {
        return scaleLabel;
    }

    public String getScaleLabel() {
        return scaleLabel;
    }

    public float getScaleValue() {
        return scaleValue;
    }

    public static float getScaleValueByLabel(String label) {
        for(UiScaleEnum uiScale : UiScaleEnum.values()) {
            // The match is exact and case-sensitive, so an unknown label such as "large" returns
            // NORMAL's 1.0.
            if (uiScale.getScaleLabel().contentEquals(label)) {
                return uiScale.getScaleValue();
            }
        }
        return NORMAL.getScaleValue();
    }

    public static String getLabelByScaleValue(float value) {
        for(UiScaleEnum uiScale : UiScaleEnum.values()) {
            // Floats are compared exactly, so 1.3f finds LARGE, but a computed 1.2999999f falls
            // back to "NORMAL".
            if (uiScale.getScaleValue() == value) {
                return uiScale.getScaleLabel();
            }
        }
        return NORMAL.getScaleLabel();
    }

    public static List<String> getScaleTitles() {
        // Titles follow declaration order (NORMAL, LARGE, XLARGE, SMALL, TINY), not ascending
        // size.
        List<String> titles = new ArrayList<>();
        for(UiScaleEnum uiScale : UiScaleEnum.values()) {
            titles.add(uiScale.getScaleLabel());
        }
        return titles;
    }
}
