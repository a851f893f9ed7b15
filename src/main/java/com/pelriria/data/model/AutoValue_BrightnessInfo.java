/*
 * Immutable value holding one int brightness level; equality, hashing and the text form depend
 * only on that level.
 */
package com.pelriria.data.model;

final class AutoValue_BrightnessInfo extends BrightnessInfo {

    private final int level;

    AutoValue_BrightnessInfo(final int level) {
        this.level = level;
    }

    @Override
    public int level() {
        return level;
    }

    @Override
    public String toString() {
        return "BrightnessInfo{"
                + "level=" + level
                + "}";
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // Any BrightnessInfo with the same level() is equal, whatever its concrete class.
        if (o instanceof BrightnessInfo) {
            final BrightnessInfo that = (BrightnessInfo) o;
            return this.level == that.level();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hash is (1 * 1000003) ^ level, so level 0 yields 1000003 itself.
        int h = 1;
        h *= 1000003;
        h ^= level;
        return h;
    }

}
