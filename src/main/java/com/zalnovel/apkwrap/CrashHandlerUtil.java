package com.zalnovel.apkwrap;

/**
 * Whether a crash of the hosted app may take its process down.
 */
public final class CrashHandlerUtil {
    private static volatile boolean shouldCrash = true;

    private CrashHandlerUtil() {
    }

    public static void setShouldCrash(boolean crash) {
        shouldCrash = crash;
    }
}
