package com.zalnovel.apkwrap;

import android.os.IBinder;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The activity records of the hosted app, by activity token. The records are kept by the engine
 * that runs a wrapped app's activities (see {@link PelririaControllerServiceImpl}), which is not
 * part of this build, so no token is known here.
 */
final class ADMToken {
    private static final Map<IBinder, ActivityRecord> records = new WeakHashMap<>();

    private ADMToken() {
    }

    static synchronized ActivityRecord tokenToActivityRecordLocked(IBinder token) {
        return records.get(token);
    }
}
