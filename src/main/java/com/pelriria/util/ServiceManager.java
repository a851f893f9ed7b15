/*
 * Answers two running-state questions: whether a given Service class has a running instance,
 * judged from ActivityManager's running-service list, and whether the desktop is running, by
 * delegating to the application object.
 */
package com.pelriria.util;

import android.app.ActivityManager;
import android.content.Context;

import com.pelriria.ZalnovelApplication;
import com.pelriria.di.application.ApplicationScope;
import com.pelriria.di.application.ForApplication;

import javax.inject.Inject;

@ApplicationScope
public class ServiceManager {

    private final ActivityManager activityManager;
    private final Context context;

    @Inject
    public ServiceManager(@ForApplication final Context context,
                          final ActivityManager activityManager) {
        this.activityManager = activityManager;
        this.context = context;
    }

    public boolean isServiceRunning(Class<?> serviceClass) {
        // Integer.MAX_VALUE asks for the full list; the match is on fully qualified class name
        // only, so a running service of that class in any package or process counts.
        for (ActivityManager.RunningServiceInfo service
                : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (service.service.getClassName().equals(serviceClass.getName())) {
                return true;
            }
        }
        return false;
    }

    public boolean isDesktopRunning() {
        // The injected context must be the ZalnovelApplication instance, or this cast throws
        // ClassCastException.
        return ((ZalnovelApplication) context).isDesktopRunning();
    }
}
