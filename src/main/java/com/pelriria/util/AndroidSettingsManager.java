package com.pelriria.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.accessibility.AccessibilityManager;

import com.pelriria.di.activity.ForActivity;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Checks and opens the Android settings screens the desktop activity depends on.
 */
public class AndroidSettingsManager {

    private final Context context;
    private final PermissionManager permissionManager;

    @Inject
    public AndroidSettingsManager(@ForActivity Context context,
                                  @Named("zalnovel_setting") SharedPreferences sharedPreferences,
                                  AccessibilityManager accessibilityManager,
                                  PermissionManager permissionManager) {
        this.context = context;
        this.permissionManager = permissionManager;
    }

    public boolean canDrawOverlays() {
        return permissionManager.hasOverlayPermission();
    }

    /**
     * Opens the system screen where the user lets this app draw over other apps (API 23 and up;
     * below that the permission is granted at install).
     */
    public void requestOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            startOverlaySettings();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void startOverlaySettings() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }
}
