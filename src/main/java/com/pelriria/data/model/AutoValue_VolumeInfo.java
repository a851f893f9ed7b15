/*
 * Immutable volume snapshot: vibrate flag, whether music is active, a percent, the current level
 * and the maximum level. Nothing here checks that percent or level fall within any range, or that
 * level stays at or below maxLevel; it stores whatever VolumeInfo.create passes. All five values
 * take part in equals, hashCode and toString.
 */
package com.pelriria.data.model;

final class AutoValue_VolumeInfo extends VolumeInfo {

    private final boolean isVibrate;
    private final boolean musicActive;
    private final int percent;
    private final int level;
    private final int maxLevel;

    /**
     * Every parameter is a primitive, so unlike the other value classes this constructor has no
     * null checks.
     */
    AutoValue_VolumeInfo(final boolean isVibrate,
                         final boolean musicActive,
                         final int percent,
                         final int level,
                         final int maxLevel) {
        this.isVibrate = isVibrate;
        this.musicActive = musicActive;
        this.percent = percent;
        this.level = level;
        this.maxLevel = maxLevel;
    }

    @Override
    public boolean isVibrate() {
        return isVibrate;
    }

    @Override
    public boolean musicActive() {
        return musicActive;
    }

    @Override
    public int percent() {
        return percent;
    }

    @Override
    public int level() {
        return level;
    }

    @Override
    public int maxLevel() {
        return maxLevel;
    }

    @Override
    public String toString() {
        return "VolumeInfo{"
                + "isVibrate=" + isVibrate + ", "
                + "musicActive=" + musicActive + ", "
                + "percent=" + percent + ", "
                + "level=" + level + ", "
                + "maxLevel=" + maxLevel
                + "}";
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof VolumeInfo) {
            final VolumeInfo that = (VolumeInfo) o;
            // All five values must match, so a changed percent alone makes a new snapshot unequal
            // to the previous one.
            return (this.isVibrate == that.isVibrate())
                    && (this.musicActive == that.musicActive())
                    && (this.percent == that.percent())
                    && (this.level == that.level())
                    && (this.maxLevel == that.maxLevel());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Five multiply-then-XOR rounds, booleans as 1231 or 1237; int overflow in the
        // multiplications wraps around as Java integer arithmetic does.
        int h = 1;
        h *= 1000003;
        h ^= isVibrate ? 1231 : 1237;
        h *= 1000003;
        h ^= musicActive ? 1231 : 1237;
        h *= 1000003;
        h ^= percent;
        h *= 1000003;
        h ^= level;
        h *= 1000003;
        h ^= maxLevel;
        return h;
    }

}
