package com.pelriria.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;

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
     * Installs the app pack, or updates it, with window apps named by their service classes
     * (e.g. "com.zalnovel.apps.browser.Browser"): each answers "com.zalnovel.APP" in the
     * Zalnovel category and in the category named after its class, labelled with its simple name.
     */
    public static void installAppPack(String... serviceClasses) {
        if (!isInstalled(APP_PACK)) {
            pm().installPackage(packageInfo(APP_PACK));
        }
        for (String serviceClass : serviceClasses) {
            ComponentName component = new ComponentName(APP_PACK, serviceClass);
            try {
                RuntimeEnvironment.getApplication().getPackageManager().getServiceInfo(component, 0);
                continue;
            } catch (PackageManager.NameNotFoundException e) {
                // not in the pack yet
            }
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

    /**
     * The system's broadcast about a package ("package:" data) to the receivers the app declares
     * for it. Robolectric registers manifest receivers by their actions only, so a broadcast with
     * data never reaches them; this creates each declared receiver and hands it the broadcast.
     */
    public static void broadcastPackage(String action, String packageName, boolean replacing) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(action, Uri.fromParts("package", packageName, null));
        if (replacing) {
            intent.putExtra(Intent.EXTRA_REPLACING, true);
        }
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(
                new Intent(intent).setPackage(app.getPackageName()), 0)) {
            try {
                ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app, intent);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static boolean isInstalled(String packageName) {
        try {
            RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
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
