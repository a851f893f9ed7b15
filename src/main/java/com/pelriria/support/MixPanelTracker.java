/*
 * Writes analytics events to the Timber log, each stamped with TimeUtil's current time. One event
 * records an app launch. The other records the user's location, which is read from LocationManager
 * only after PermissionManager confirms the location permission.
 */
package com.pelriria.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.pelriria.di.application.ApplicationScope;
import com.pelriria.di.application.ForApplication;
import com.pelriria.util.PermissionManager;
import com.pelriria.util.TimeUtil;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Usage analytics: app launches and the user's coarse location. The events go to the log.
 */
@ApplicationScope
public class MixPanelTracker {

    private final LocationManager locationManager;
    private final TimeUtil timeUtil;
    private final PermissionManager permissionManager;

    @Inject
    public MixPanelTracker(@ForApplication Context context,
                           LocationManager locationManager,
                           TimeUtil timeUtil,
                           PermissionManager permissionManager) {
        this.locationManager = locationManager;
        this.timeUtil = timeUtil;
        this.permissionManager = permissionManager;
    }

    public void logNewlyLaunchApp(String appName) {
        Timber.i("Event App: App_Name=%s Time=%d", appName, timeUtil.getCurrentTime());
    }

    /**
     * Logs the most recent last-known location of any enabled provider. Nothing is logged
     * without the location permission or without a known location.
     */
    @SuppressLint("MissingPermission")
    public void logUserLocation() {
        // This check has to come first, because getLastKnownLocation throws SecurityException
        // without the permission; that is why the MissingPermission lint warning is suppressed.
        if (!permissionManager.hasLocationPermission()) {
            return;
        }
        Location newest = null;
        // getProviders(true) lists only enabled providers; with none, or with none holding a fix,
        // newest stays null and nothing is logged.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            // Keeps the fix with the greatest timestamp: gps at time 1000 and network at 2000
            // gives the network fix. On equal times the provider listed first wins, since the test
            // is strict.
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        if (newest != null) {
            Timber.i("Event User_Location: Latitude=%f Longitude=%f Time=%d",
                    newest.getLatitude(), newest.getLongitude(), timeUtil.getCurrentTime());
        }
    }
}
