/*
 * Checks for the Play Store package and opens its details page for the apps pack.
 * isPlayStoreInstalled is the check to make before launchPlayStoreWithLink.
 */
package com.pelriria.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.pelriria.di.application.ForApplication;

import javax.inject.Inject;

/**
 * Opens the Play Store listing of the Zalnovel apps pack.
 */
public class PlayStoreLauncher {

    private static final String PLAY_STORE_PACKAGE = "com.android.vending";
    private static final String ZALNOVEL_APPS_PACKAGE = "com.zalnovel.apps";

    private final Context context;

    @Inject
    public PlayStoreLauncher(@ForApplication Context context) {
        this.context = context;
    }

    public boolean isPlayStoreInstalled() {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that exception becomes false.
            context.getPackageManager().getPackageInfo(PLAY_STORE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void launchPlayStoreWithLink() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + ZALNOVEL_APPS_PACKAGE));
        // Pinning the package means no other market app can answer. With the Play Store absent,
        // startActivity throws ActivityNotFoundException.
        intent.setPackage(PLAY_STORE_PACKAGE);
        // Started from the application context, so it needs a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
