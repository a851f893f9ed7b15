/*
 * Tests whether every bit of a mask is set in flags.
 */
package com.zalnovel.framework.util;

public final class FlagUtils {

    private FlagUtils() {
    }

    public static boolean isFlagSet(int flags, int flag) {
        return (flags & flag) == flag;
    }
}
