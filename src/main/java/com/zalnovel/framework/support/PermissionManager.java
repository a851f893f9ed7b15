package com.zalnovel.framework.support;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;
import android.provider.Settings;

import com.zalnovel.framework.views.OverlayDialogActivity;
import com.zalnovel.framework.views.PermissionDialogActivity;

/**
 * Checks that a framework app may show its windows (overlay permission and the runtime
 * permissions its manifest asks for) and asks the user for what is missing.
 */
public class PermissionManager {

    /** Extra with the name of the app that asks for permission. */
    public static final String APP_NAME = "com.zalnovel.app.permission.app_name";

    private final Context context;

    public PermissionManager(Context context) {
        this.context = context;
    }

    public boolean hasAllPermission() {
        return hasOverlayPermission() && hasManifestPermissions();
    }

    /** Opens the dialog that leads to the settings screen of the first missing permission. */
    public void askPermission(String appName) {
        Class<?> dialog = hasOverlayPermission() ? PermissionDialogActivity.class : OverlayDialogActivity.class;
        context.startActivity(new Intent(context, dialog)
                .putExtra(APP_NAME, appName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private boolean hasOverlayPermission() {
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
    }

    private boolean hasManifestPermissions() {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions == null) {
                return true;
            }
            for (String permission : info.requestedPermissions) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
                        && isRuntimePermission(packageManager, permission)) {
                    return false;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    private static boolean isRuntimePermission(PackageManager packageManager, String permission) {
        try {
            PermissionInfo info = packageManager.getPermissionInfo(permission, 0);
            return (info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE)
                    == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
