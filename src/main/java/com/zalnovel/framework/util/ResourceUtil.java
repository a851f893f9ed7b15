/*
 * Static helpers for an app's label, for dp to pixel conversion and for reading a color resource.
 */
package com.zalnovel.framework.util;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;

public final class ResourceUtil {

    private ResourceUtil() {
    }

    /** The label of the app the context is: a framework app's service, else the application. */
    public static CharSequence getAppLabel(Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (context instanceof Service) {
            try {
                // The service's own manifest entry is looked up first, so a label declared on it
                // wins. If the entry has no label, loadLabel falls back to the application's
                // label.
                return packageManager.getServiceInfo(new ComponentName(context, context.getClass()), 0)
                        .loadLabel(packageManager);
            } catch (PackageManager.NameNotFoundException e) {
                // not a declared service: the application's label below
            }
        }
        return context.getApplicationInfo().loadLabel(packageManager);
    }

    public static float convertDpToPixel(float dp) {
        // Reads the density of the system resources rather than that of any context. For example,
        // 10 dp at density 2.0 gives 20 px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
