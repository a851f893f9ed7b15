/*
 * Immutable description of an installed app, built through the nested Builder, which takes label,
 * name and the two flags up front and the remaining fields through chained setters. The
 * zalnovelApp flag decides how identity is derived: such apps are identified by service package
 * and service name, others by their plain name, and getPackageName, equals and hashCode all follow
 * that choice. sort orders a list in place by label, ignoring case, and returns the same list.
 */
package com.pelriria.support;

import android.content.pm.ComponentInfo;
import android.net.Uri;

import com.zalnovel.apkwrap.PelririaControllerService;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class AppInfo {
    private final String label;
    private final String name;
    private final String serviceName;
    private final String servicePackageName;
    private final ComponentInfo componentInfo;
    private final boolean zalnovelApp;
    private final boolean launchable;
    private final Uri data;
    private final String activityName;

    protected AppInfo(String label,
                      String name,
                      String serviceName,
                      String servicePackageName,
                      ComponentInfo componentInfo,
                      boolean zalnovelApp,
                      boolean launchable,
                      Uri data,
                      String activityName) {
        this.label = label;
        this.name = name;
        this.serviceName = serviceName;
        this.servicePackageName = servicePackageName;
        this.componentInfo = componentInfo;
        this.zalnovelApp = zalnovelApp;
        this.launchable = launchable;
        this.data = data;
        this.activityName = activityName;
    }

    /**
     * Sorts the passed list itself rather than a copy, so it must be mutable; a null label on any
     * element throws during comparison.
     */
    public static List<AppInfo> sort(List<AppInfo> packages) {
        Collections.sort(packages, (app1, app2) -> app1.getLabel().compareToIgnoreCase(app2.getLabel()));
        return packages;
    }

    public Uri getData() {
        return data;
    }

    public String getActivityName() {
        return activityName;
    }

    /**
     * Zalnovel apps report their service package; other apps report their plain name.
     */
    public String getPackageName() {
        return isZalnovelApp()
                ? getServicePackageName()
                : getName();
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public ComponentInfo getComponentInfo() {
        return componentInfo;
    }

    /**
     * Substring match on the whole app id, so any Zalnovel app whose id contains the controller
     * service's simple class name counts as wrapped.
     */
    public boolean isWrappedApp() {
        return isZalnovelApp() && getAppId().contains(PelririaControllerService.class.getSimpleName());
    }

    public boolean isZalnovelApp() {
        return zalnovelApp;
    }

    public boolean isLaunchable() {
        return launchable;
    }

    public String getServicePackageName() {
        return servicePackageName;
    }

    public String getServiceName() {
        return serviceName;
    }

    /**
     * Zalnovel apps are identified by package and service, e.g. "com.example.pkg" and "Svc" give
     * "com.example.pkg/Svc"; other apps use their name.
     */
    public String getAppId() {
        // File.separator supplies the slash; a null service package or service name is
        // concatenated as the text null rather than throwing.
        return zalnovelApp
                ? servicePackageName + File.separator + serviceName
                : name;
    }

    @Override
    public boolean equals(Object o) {
        // self check
        if (this == o) {
            return true;
        }

        // null check
        if (!(o instanceof AppInfo)) {
            return false;
        }

        // type check and cast
        AppInfo info = (AppInfo) o;

        // field comparison
        return getAppId() != null && getAppId().equals(info.getAppId());
    }

    @Override
    public int hashCode() {
        // Hashes only the derived id so it stays consistent with equals; a null id hashes to 0,
        // and the factor 31 does not change which ids collide.
        int result = 31 * (getAppId() != null ? getAppId().hashCode() : 0);
        return result;
    }

    /**
     * Fields never set through a setter stay null in the built AppInfo; build can be called
     * repeatedly, each call creating a new object from the current values.
     */
    public static class Builder {
        private final String label;
        private final String name;
        private final boolean zalnovelApp;
        private final boolean launchable;
        private String serviceName;
        private String servicePackageName;
        private ComponentInfo componentInfo;
        private @Nullable
        Uri data;
        private @Nullable
        String activityName;

        public Builder(String label, String name, boolean zalnovelApp, boolean launchable) {
            this.label = label;
            this.name = name;
            this.zalnovelApp = zalnovelApp;
            this.launchable = launchable;
        }

        public Builder setServiceName(String serviceName) {
            this.serviceName = serviceName;
            return this;
        }

        public Builder setData(Uri data) {
            this.data = data;
            return this;
        }

        public Builder setActivityName(String activityName) {
            this.activityName = activityName;
            return this;
        }

        public Builder setServicePackageName(String servicePackageName) {
            this.servicePackageName = servicePackageName;
            return this;
        }

        public Builder setComponentInfo(ComponentInfo componentInfo) {
            this.componentInfo = componentInfo;
            return this;
        }

        public AppInfo build() {
            return new AppInfo(label,
                    name,
                    serviceName,
                    servicePackageName,
                    componentInfo,
                    zalnovelApp,
                    launchable,
                    data,
                    activityName);
        }
    }
}
