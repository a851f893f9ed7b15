/*
 * Immutable wrapper around one flag saying whether an external display is connected; equality and
 * hashing follow only that flag.
 */
package com.pelriria.data.model;

final class AutoValue_DisplayInfo extends DisplayInfo {

    private final boolean externalDisplayConnected;

    AutoValue_DisplayInfo(final boolean externalDisplayConnected) {
        this.externalDisplayConnected = externalDisplayConnected;
    }

    @Override
    public boolean isExternalDisplayConnected() {
        return externalDisplayConnected;
    }

    @Override
    public String toString() {
        return "DisplayInfo{"
                + "externalDisplayConnected=" + externalDisplayConnected
                + "}";
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof DisplayInfo) {
            final DisplayInfo that = (DisplayInfo) o;
            // Compared through the accessor, so any DisplayInfo with the same flag counts as
            // equal.
            return this.externalDisplayConnected == that.isExternalDisplayConnected();
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        // true adds 1231 and false adds 1237, the same constants Boolean.hashCode uses, giving two
        // distinct hashes.
        h ^= externalDisplayConnected ? 1231 : 1237;
        return h;
    }

}
