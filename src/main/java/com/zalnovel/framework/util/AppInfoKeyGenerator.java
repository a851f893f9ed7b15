package com.zalnovel.framework.util;

import android.content.pm.ComponentInfo;
import android.content.pm.ResolveInfo;

import java.io.File;

/**
 * Makes the id of an app: "package/ServiceClass" for a windowed (virtual) app, the package name
 * for any other app.
 */
public class AppInfoKeyGenerator {

    public String appInfoIdFromResolveInfo(ResolveInfo info, boolean isVirtual) {
        ComponentInfo component = info.serviceInfo != null ? info.serviceInfo : info.activityInfo;
        return isVirtual
                ? component.packageName + File.separator + component.name
                : component.packageName;
    }
}
