package com.zalnovel.framework.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

public final class ResourceUtil {

    private ResourceUtil() {
    }

    /** The label of the application the context belongs to. */
    public static CharSequence getAppLabel(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager());
    }

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getColor(Context context, int colorRes) {
        return Build.VERSION.SDK_INT >= 23 ? context.getColor(colorRes)
                : context.getResources().getColor(colorRes);
    }
}
