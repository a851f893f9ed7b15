/*
 * Brightness level value; create wraps any int without range checks.
 */
package com.pelriria.data.model;

public abstract class BrightnessInfo {

    public static BrightnessInfo create(int level) {
        return new AutoValue_BrightnessInfo(level);
    }

    public abstract int level();
}
