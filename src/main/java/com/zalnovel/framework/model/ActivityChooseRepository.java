/*
 * Builds the list of apps offered in a chooser for an intent by combining three package-manager
 * queries. These are activities that resolve the intent, services declaring the "com.zalnovel.APP"
 * action, and those services narrowed to the intent's MIME type. Each query stores its result in a
 * field, and getHandlingApps reuses a stored list instead of querying again. filterApps then
 * merges the lists, giving packages with a service priority over their plain activities.
 */
package com.zalnovel.framework.model;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.ArrayMap;

import com.zalnovel.framework.support.appchooser.AppChooserSpec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ActivityChooseRepository {
    private final Context context;

    /**
     * Filled by the query methods and kept for the life of the object; getHandlingApps reuses a
     * non-null list even when a later call passes a different intent.
     */
    private List<ResolveInfo> cachedActivityResult;
    private List<ResolveInfo> cachedAllServiceResult;
    private List<ResolveInfo> cachedInternalServiceResult;

    public ActivityChooseRepository(Context context) {
        this.context = context;
    }

    public List<AppChooserSpec> getHandlingApps(Intent forIntent) {
        List<ResolveInfo> services = (cachedAllServiceResult == null) ? getAllServiceApps(forIntent) : cachedAllServiceResult;
        List<ResolveInfo> internalServices = (cachedInternalServiceResult == null) ? getInternalServiceApps(forIntent) :
                cachedInternalServiceResult;
        List<ResolveInfo> activities = (cachedActivityResult == null) ? getActivityApps(forIntent) : cachedActivityResult;

        return filterApps(activities, services, internalServices);
    }

    private List<AppChooserSpec> filterApps(List<ResolveInfo> activities, List<ResolveInfo> services,
                                            List<ResolveInfo> internalServices) {
        // Packages that expose a "com.zalnovel.APP" service; these are shown as service entries
        // rather than as plain activities.
        Set<String> serviceAppPackages = new HashSet<>(services.size());
        for (ResolveInfo service : services) {
            serviceAppPackages.add(service.serviceInfo.packageName);
        }

        List<AppChooserSpec> activityApps = new ArrayList<>(activities.size());
        for (ResolveInfo activity : activities) {
            if (!serviceAppPackages.contains(activity.activityInfo.packageName)) {
                AppChooserSpec spec = new AppChooserSpec(activity, AppChooserType.ACTIVITY, "");
                activityApps.add(spec);
            }
        }

        // If a package has several matching activities, put keeps the last one, so that activity's
        // class name is paired with the package's service.
        Map<String, ResolveInfo> pkgToActivityApp = new ArrayMap<>(activities.size());
        for (ResolveInfo activity : activities) {
            pkgToActivityApp.put(activity.activityInfo.packageName, activity);
        }

        List<AppChooserSpec> serviceApps = new ArrayList<>(services.size());
        for (ResolveInfo service : services) {
            ResolveInfo activityInfo = pkgToActivityApp.get(service.serviceInfo.packageName);
            // A service is listed only when its package also resolves the intent as an activity.
            // Example: A has both, B only an activity and C only a service. The result is A as a
            // service entry and B as an activity entry, while C is dropped.
            if (activityInfo != null) {
                AppChooserSpec spec = new AppChooserSpec(service, AppChooserType.SERVICE, activityInfo.activityInfo.name);
                serviceApps.add(spec);
            }
        }

        List<AppChooserSpec> internalShortcuts = new ArrayList<>(internalServices.size());
        for (ResolveInfo service : internalServices) {
            AppChooserSpec spec = new AppChooserSpec(service, AppChooserType.INTERNAL_SERVICE, "");
            internalShortcuts.add(spec);
        }

        // internalServices and internalShortcuts have the same size, so this is the exact final
        // count and the list never grows.
        int totalAppCount = activityApps.size() + serviceApps.size() + internalServices.size();
        List<AppChooserSpec> allApps = new ArrayList<>(totalAppCount);

        // The order is fixed: service entries first, then internal services, then plain
        // activities.
        allApps.addAll(serviceApps);
        allApps.addAll(internalShortcuts);
        allApps.addAll(activityApps);
        return allApps;
    }

    private List<ResolveInfo> getActivityApps(Intent forIntent) {
        List<ResolveInfo> availableActivities = new ArrayList<>();
        List<ResolveInfo> allAvailableActivities = context.getPackageManager().queryIntentActivities(forIntent, 0);

        int activityCount = allAvailableActivities.size();

        for (int i = 0; i < activityCount; i++) {
            ResolveInfo info = allAvailableActivities.get(i);
            ActivityInfo activityInfo = info.activityInfo;

            // From API 23 on, an activity is kept only if this process's uid passes its permission
            // and export check; on older versions every resolved activity is kept.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityManager.checkComponentPermission(
                        activityInfo.permission,
                        android.os.Process.myUid(),
                        activityInfo.applicationInfo.uid,
                        activityInfo.exported)
                        == PackageManager.PERMISSION_GRANTED) {
                    availableActivities.add(info);
                }
            } else {
                availableActivities.add(info);
            }
        }

        // Overwrites the activity cache on every call, including calls made through
        // getMapOfActivityApps.
        cachedActivityResult = availableActivities;

        return availableActivities;
    }


    private Map<String, String> getMapOfActivityApps(Intent forIntent) {
        Map<String, String> pkgToActivityName = new ArrayMap<>();
        List<ResolveInfo> resolveInfos = getActivityApps(forIntent);

        for (ResolveInfo info : resolveInfos) {
            pkgToActivityName.put(info.activityInfo.packageName, info.activityInfo.name);
        }

        return pkgToActivityName;
    }

    private Map<String, String> getMapOfAllServiceApps(Intent forIntent) {
        Map<String, String> pkgToActivityName = new ArrayMap<>();
        List<ResolveInfo> resolveInfos = getAllServiceApps(forIntent);

        for (ResolveInfo info : resolveInfos) {
            pkgToActivityName.put(info.serviceInfo.packageName, info.serviceInfo.name);
        }

        return pkgToActivityName;
    }

    /**
     * forIntent is not used; the query matches every service with the "com.zalnovel.APP" action,
     * whatever the intent.
     */
    private List<ResolveInfo> getAllServiceApps(Intent forIntent) {
        Intent serviceIntent = new Intent();
        serviceIntent.setAction("com.zalnovel.APP");

        cachedAllServiceResult = context.getPackageManager().queryIntentServices(serviceIntent, 0);

        // A null query result is replaced by an empty list so filterApps can iterate without null
        // checks.
        if (cachedAllServiceResult == null) {
            cachedAllServiceResult = Collections.emptyList();
        }

        return cachedAllServiceResult;
    }

    private List<ResolveInfo> getInternalServiceApps(Intent forIntent) {
        Intent internalServiceIntent = new Intent();
        internalServiceIntent.setAction("com.zalnovel.APP");
        // Same action as the full service query, narrowed to the MIME type of the intent being
        // handled.
        internalServiceIntent.setType(forIntent.getType());

        cachedInternalServiceResult = context.getPackageManager().queryIntentServices(internalServiceIntent, 0);

        if (cachedInternalServiceResult == null) {
            cachedInternalServiceResult = Collections.emptyList();
        }

        return cachedInternalServiceResult;
    }

    /**
     * Runs both queries again on every call, which also replaces the two cached lists that
     * getHandlingApps reads.
     */
    public boolean containsPackage(Intent forIntent, String packageName) {
        return getMapOfAllServiceApps(forIntent).containsKey(packageName) || getMapOfActivityApps(forIntent).containsKey(packageName);
    }
}
