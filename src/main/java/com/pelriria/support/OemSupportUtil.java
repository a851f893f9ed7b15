package com.pelriria.support;

import android.content.Context;
import android.os.Build;

public final class OemSupportUtil {
    public static final String USE_DEVICE_WALLPAPER = "use_device_wallpaper";

    private OemSupportUtil() {
    }

    /**
     * Return the corresponding wall paper for the specific device.
     *
     * @return 0 if the device wallpaper option is enabled, otherwise -1
     */
    public static int getOemSpecificWallpaper(Context context) {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // This returns -1 when the context is null or the "option" preference is off, which is its
        // default.
        if (context == null || !context.getSharedPreferences("option", Context.MODE_PRIVATE).getBoolean(USE_DEVICE_WALLPAPER, false)) {
            return -1;
        }

        if ("ACER".equalsIgnoreCase(manufacturer)) {
        } else if ("SAMSUNG".equalsIgnoreCase(manufacturer)) {
        }

        return 0;
    }
}
