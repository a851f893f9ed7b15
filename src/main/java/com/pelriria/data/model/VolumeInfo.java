/*
 * Volume snapshot built by create, which passes its five arguments unchanged and unchecked to an
 * immutable implementation.
 */
package com.pelriria.data.model;

public abstract class VolumeInfo {

    /**
     * Argument order matters: percent, level and maxLevel are all int, so swapping them compiles
     * but stores the wrong values.
     */
    public static VolumeInfo create(final boolean isVibrate,
                                    final boolean musicActive,
                                    final int percent,
                                    final int level,
                                    final int maxLevel) {
        return new AutoValue_VolumeInfo(isVibrate, musicActive, percent, level, maxLevel);
    }

    public abstract boolean isVibrate();

    public abstract boolean musicActive();

    public abstract int percent();

    public abstract int level();

    public abstract int maxLevel();
}
