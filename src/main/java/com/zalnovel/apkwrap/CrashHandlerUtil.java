package com.zalnovel.apkwrap;

/**
 * Whether a crash of the hosted app may take its process down. The crash handler that reads it is
 * the wrapped-app engine's (see {@link PelririaControllerServiceImpl}), which is not part of this
 * build, so nothing here keeps the choice.
 */
public final class CrashHandlerUtil {

    private CrashHandlerUtil() {
    }

    public static void setShouldCrash(boolean crash) {
    }
}
