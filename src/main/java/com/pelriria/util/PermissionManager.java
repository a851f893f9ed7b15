/*
 * Checks this app's runtime grants and special-access grants. Overlay and system-settings writes
 * go through Settings, storage and coarse location through checkSelfPermission, accessibility
 * through a scan of the enabled-services setting, notification listening through the enabled
 * listener packages, and usage access through a query for a day of usage stats.
 * hasPermissionForType maps the TYPE_ codes onto three of these checks. Every method reads the
 * current system state on each call, and nothing is cached.
 */
package com.pelriria.util;

import android.Manifest;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.pelriria.di.application.ApplicationScope;
import com.pelriria.di.application.ForApplication;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Answers whether the user has granted the special permissions the desktop asks for.
 */
@ApplicationScope
public class PermissionManager {

    /** Permission type codes, as dispatch/SystemMessenger passes them to the tutorial. */
    public static final int TYPE_ACCESSIBILITY = 5;
    public static final int TYPE_DATA_USAGE = 6;
    public static final int TYPE_NOTIFICATION = 7;

    /** Named, not referenced, so this check does not depend on the service's own classes. */
    private static final String ACCESSIBILITY_SERVICE = "com.pelriria.device.ZalnovelAccessibilityService";

    private final Context context;
    private final UsageStatsManager usageStatsManager;

    @Inject
    public PermissionManager(@ForApplication Context context, UsageStatsManager usageStatsManager) {
        this.context = context;
        this.usageStatsManager = usageStatsManager;
    }

    /**
     * Codes other than the three TYPE_ constants, such as 4, fall through to false.
     */
    public boolean hasPermissionForType(int permissionType) {
        switch (permissionType) {
            case TYPE_ACCESSIBILITY:
                return hasAccessibilityPermission();
            case TYPE_DATA_USAGE:
                return hasAppUsageDataPermission();
            case TYPE_NOTIFICATION:
                return hasNotificationAccessPermission();
            default:
                return false;
        }
    }

    public boolean hasOverlayPermission() {
        // Below API 23 overlays need no runtime grant, and the short-circuit also keeps
        // Settings.canDrawOverlays, which exists only from API 23, from being called there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public boolean hasModifySystemPermission() {
        // Same API 23 split as the overlay check, here for Settings.System.canWrite.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
    }

    public boolean hasWritePermission() {
        return isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public boolean hasLocationPermission() {
        return isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Whether this app's accessibility service is switched on in the system settings.
     */
    public boolean hasAccessibilityPermission() {
        String enabledServices = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(enabledServices)) {
            return false;
        }
        // A ComponentName built from the context takes this app's package, so a match needs both
        // that package and the named class.
        ComponentName ownService = new ComponentName(context, ACCESSIBILITY_SERVICE);
        // The setting is a colon-separated list of flattened component names, for example
        // "pkg/.A:pkg/.B". An entry that does not parse gives null, which never equals ownService.
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        splitter.setString(enabledServices);
        for (String service : splitter) {
            if (ownService.equals(ComponentName.unflattenFromString(service))) {
                return true;
            }
        }
        return false;
    }

    public boolean hasNotificationAccessPermission() {
        return NotificationManagerCompat.getEnabledListenerPackages(context)
                .contains(context.getPackageName());
    }

    /**
     * Usage stats come back empty unless the app has been granted usage access.
     */
    public boolean hasAppUsageDataPermission() {
        long now = System.currentTimeMillis();
        // The window is the last 24 hours, [now - 86,400,000 ms, now], and at least one returned
        // entry counts as granted.
        List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY,
                now - TimeUnit.DAYS.toMillis(1), now);
        return stats != null && !stats.isEmpty();
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
