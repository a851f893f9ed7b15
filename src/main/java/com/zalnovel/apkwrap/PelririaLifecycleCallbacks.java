package com.zalnovel.apkwrap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Implemented by a hosted app that starts activities itself; the framework hands it the pending
 * intents forwarded to its window.
 */
public interface PelririaLifecycleCallbacks {
    void execStartActivity(Context who, IBinder contextThread, Intent intent, String resultWho,
                           int requestCode, Bundle options);
}
