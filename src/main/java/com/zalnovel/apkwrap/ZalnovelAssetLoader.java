/*
 * Static helpers that resolve SIO resource ids through a given Context's resources. Each call
 * reads the resources anew, and nothing is cached.
 */
package com.zalnovel.apkwrap;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Reads the framework's resources ({@link SIO}).
 */
public final class ZalnovelAssetLoader {

    private ZalnovelAssetLoader() {
    }

    public static int getDimensionPixelSize(Context context, int id) {
        return context.getResources().getDimensionPixelSize(id);
    }

    public static Drawable getDrawable(Context context, int id) {
        // Context.getDrawable needs API 21 or later.
        return context.getDrawable(id);
    }

    public static String getString(Context context, int id) {
        return context.getString(id);
    }
}
