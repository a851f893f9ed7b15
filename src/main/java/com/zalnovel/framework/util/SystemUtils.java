/*
 * Asks the ActivityManager for the running services and reports whether any of them belongs to the
 * package in ZALNOVEL_PACKAGE. The match is by package name only, whatever the service class.
 */
package com.zalnovel.framework.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class SystemUtils {
    private static final String ZALNOVEL_PACKAGE = "com.pelriria.os";

    private final Context context;

    public SystemUtils(Context context) {
        this.context = context;
    }

    /** Whether a service of the desktop app is running. */
    public boolean isZalnovelServiceRunning() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        // A null list is treated as no services running, so the result is false.
        if (services != null) {
            for (ActivityManager.RunningServiceInfo service : services) {
                if (ZALNOVEL_PACKAGE.equals(service.service.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
