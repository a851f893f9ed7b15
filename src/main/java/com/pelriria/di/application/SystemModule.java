/*
 * Exposes Android system services as application-scoped bindings, each looked up with
 * getSystemService and cast to its manager class.
 */
package com.pelriria.di.application;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.view.accessibility.AccessibilityManager;

import dagger.Module;
import dagger.Provides;

@Module
public class SystemModule {

    /**
     * Service name for the usage-stats lookup, chosen once when the class loads.
     */
    private static final String USAGE_STATS_SERVICE;

    static {
        // Above Lollipop the Context constant is used; at Lollipop or below, the literal name is
        // used.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
            USAGE_STATS_SERVICE = Context.USAGE_STATS_SERVICE;
        else
            USAGE_STATS_SERVICE = "usagestats";
    }

    /**
     * The name comes from a field rather than a constant expression, so lint's WrongConstant check
     * is suppressed for this lookup.
     */
    @Provides
    @ApplicationScope
    @SuppressLint("WrongConstant")
    UsageStatsManager providesUsageStatsManager(@ForApplication Context context) {
        return (UsageStatsManager) context.getSystemService(USAGE_STATS_SERVICE);
    }

    @Provides
    @ApplicationScope
    AccessibilityManager providesAccessibilityManager(@ForApplication Context context) {
        return (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    @Provides
    @ApplicationScope
    ActivityManager providesActivityManager(@ForApplication Context context) {
        return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Provides
    @ApplicationScope
    LocationManager provideLocationManager(Application application) {
        // Uses the Application binding rather than the @ForApplication Context taken by the
        // methods above.
        return (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
    }
}
