package com.pelriria.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Other apps on the device: Robolectric's package manager knows only this app, so the tests
 * install the others the app looks for (the app pack's window apps, other home screens...).
 */
public final class OtherApps {
    public static final String APP_PACK = "com.zalnovel.apps";

    private OtherApps() {
    }

    /**
     * Installs the app pack with window apps named by their service classes (e.g.
     * "com.zalnovel.apps.browser.Browser"): each answers "com.zalnovel.APP" in the Zalnovel
     * category and in the category named after its class, labelled with its simple name.
     */
    public static void installAppPack(String... serviceClasses) {
        pm().installPackage(packageInfo(APP_PACK));
        for (String serviceClass : serviceClasses) {
            ComponentName component = new ComponentName(APP_PACK, serviceClass);
            ServiceInfo service = pm().addServiceIfNotPresent(component);
            service.nonLocalizedLabel = serviceClass.substring(serviceClass.lastIndexOf('.') + 1);
            IntentFilter filter = new IntentFilter("com.zalnovel.APP");
            filter.addCategory("com.zalnovel.category.ZALNOVEL");
            filter.addCategory(serviceClass);
            pm().addIntentFilterForService(component, filter);
        }
    }

    /** Installs an app with a home screen activity; returns that activity. */
    public static ComponentName installLauncher(String packageName) {
        pm().installPackage(packageInfo(packageName));
        ComponentName home = new ComponentName(packageName, packageName + ".Home");
        pm().addActivityIfNotPresent(home);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm().addIntentFilterForActivity(home, filter);
        return home;
    }

    public static void uninstall(String packageName) {
        pm().deletePackage(packageName);
    }

    private static PackageInfo packageInfo(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        return info;
    }

    private static ShadowPackageManager pm() {
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    }
}
