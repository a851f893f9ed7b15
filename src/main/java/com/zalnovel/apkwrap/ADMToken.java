package com.zalnovel.apkwrap;

import android.os.IBinder;

/**
 * The activity records of the hosted app, by activity token. The records are kept by the engine
 * that runs a wrapped app's activities (see {@link PelririaControllerServiceImpl}), which is not
 * part of this build, so no token is known here.
 */
final class ADMToken {

    private ADMToken() {
    }

    static ActivityRecord tokenToActivityRecordLocked(IBinder token) {
        return null;
    }
}
