package com.pelriria.data.mapper;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import com.pelriria.support.AppInfo;
import com.pelriria.util.ResolveInfoUtil;
import com.pelriria.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Turns package-manager query results into AppInfo entries, one per ResolveInfo except where
 * zalnovel filtering drops one. An empty input list gives an empty result.
 */
public class AppInfoMapper {

    private final SystemUtil systemUtil;
    private final ResolveInfoUtil resolveInfoUtil;

    @Inject
    public AppInfoMapper(SystemUtil systemUtil,
                         ResolveInfoUtil resolveInfoUtil) {
        this.systemUtil = systemUtil;
        this.resolveInfoUtil = resolveInfoUtil;
    }

    /**
     * Every result becomes a non-zalnovel entry marked runnable. Reads activityInfo, so each
     * ResolveInfo must carry one or the loop throws a NullPointerException.
     */
    public List<AppInfo> toFullScreenApps(List<ResolveInfo> resolveInfoList) {
        List<AppInfo> apps = new ArrayList<>();

        for (ResolveInfo resolveInfo : resolveInfoList) {
            final ActivityInfo activityInfo = resolveInfo.activityInfo;
            final String packageName = activityInfo.packageName;

            final String appName = resolveInfoUtil.loadAppLabel(resolveInfo, false);
            apps.add(new AppInfo.Builder(appName, packageName, false, true)
                    .setComponentInfo(activityInfo)
                    .build());
        }
        return apps;
    }

    /**
     * Entries failing shouldAddZalnovelApp are skipped, so the result can be shorter than the input.
     * Each kept ResolveInfo must carry serviceInfo.
     */
    public List<AppInfo> toZalnovelApps(List<ResolveInfo> resolveInfoList) {
        List<AppInfo> apps = new ArrayList<>();

        for (ResolveInfo resolveInfo : resolveInfoList) {
            final ComponentInfo componentInfo = resolveInfoUtil.getComponentInfo(resolveInfo);
            final String realName = componentInfo.packageName;
            final String appName = resolveInfoUtil.loadAppLabel(resolveInfo, true);

            if (!shouldAddZalnovelApp(appName, realName)) {
                continue;
            }
            boolean isRunnable = resolveInfoUtil.isAppRunnable(appName, realName);
            ServiceInfo zalnovelInfo = resolveInfo.serviceInfo;

            apps.add(new AppInfo.Builder(appName, appName, true, isRunnable)
                    .setComponentInfo(zalnovelInfo)
                    .setServiceName(zalnovelInfo.name)
                    .setServicePackageName(zalnovelInfo.applicationInfo.packageName)
                    .build());
        }
        return apps;
    }

    /**
     * Keep an app unless its package is excluded. The zalnovel app pack installer is kept only while
     * zalnovel apps are not yet installed.
     */
    private boolean shouldAddZalnovelApp(String appName, String realName) {
        return !resolveInfoUtil.shouldAppBeExcluded(realName)
                && (!systemUtil.isZalnovelAppPackInstaller(appName) ||
                !resolveInfoUtil.areZalnovelAppsInstalled());
    }

    /**
     * Same as toFullScreenApps, but each entry also carries the intent's data and the activity
     * class name. The intent must not be null.
     */
    public List<AppInfo> toActivityApps(List<ResolveInfo> resolveInfoList, Intent intent) {
        List<AppInfo> apps = new ArrayList<>();

        for (ResolveInfo resolveInfo : resolveInfoList) {
            final ActivityInfo activityInfo = resolveInfo.activityInfo;
            final String packageName = activityInfo.packageName;

            final String appName = resolveInfoUtil.loadAppLabel(resolveInfo, false);
            apps.add(new AppInfo.Builder(appName, packageName, false, true)
                    .setComponentInfo(activityInfo)
                    .setData(intent.getData())
                    .setActivityName(activityInfo.name)
                    .build());
        }
        return apps;
    }
}
