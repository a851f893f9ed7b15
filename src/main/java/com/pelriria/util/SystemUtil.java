/*
 * Helpers over the application Context and PackageManager: filling Bundles only with non-empty
 * strings, reading another package's version code or install state, asking the application object
 * whether the desktop is visible, and matching a caller against a package name kept in string
 * resources.
 */
package com.pelriria.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelriria.ZalnovelApplication;
import com.pelriria.di.application.ApplicationScope;
import com.pelriria.di.application.ForApplication;
import com.pelriria.os.R;

import javax.inject.Inject;

import timber.log.Timber;

@ApplicationScope
public class SystemUtil {
  private final Context context;
  private final PackageManager packageManager;

  @Inject
  public SystemUtil(@ForApplication Context context, PackageManager packageManager) {
    this.context = context;
    this.packageManager = packageManager;
  }

  /**
   * Returns a new Bundle holding the pair only when value is non-null and non-empty; for null or
   * "" the Bundle comes back empty, not null.
   */
  public Bundle generateExtrasMap(String key, String value) {
    Bundle bundle = new Bundle();
    if (!isStringEmpty(value)) {
      bundle.putString(key, value);
    }
    return bundle;
  }

  /**
   * Uses the same filter but writes into the caller's Bundle, so a null or empty value leaves any
   * entry already under key unchanged.
   */
  public void safeAddToExtraMap(Bundle bundle, String key, String value) {
    if (!isStringEmpty(value)) {
      bundle.putString(key, value);
    }
  }

  public boolean isStringEmpty(String field) {
    return TextUtils.isEmpty(field);
  }

  public boolean isZalnovelDesktopShowing() {
    // Assumes the application context is a ZalnovelApplication; any other Application class throws
    // ClassCastException here.
    ZalnovelApplication app = (ZalnovelApplication) context.getApplicationContext();
    return app.isDesktopVisible();
  }

  public int getVersionCodeForPackage(String packageName) {
    PackageInfo packageInfo;
    try {
      // Flag 0 asks for basic package info only; a missing package makes this method return -1,
      // which VersionUpdateManager reads as not installed.
      packageInfo = packageManager.getPackageInfo(packageName, 0);
    } catch (PackageManager.NameNotFoundException e) {
      Timber.e(e, "Get package version error");
      return -1;
    }
    return packageInfo.versionCode;
  }

  public boolean isPackageInstalled(String packageName) {
    try {
      packageManager.getPackageInfo(packageName, 0);
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
    return true;
  }

  public boolean isZalnovelAppPackInstaller(String callingPackage) {
    // The resource string is the receiver of equals, so a null callingPackage gives false.
    return context.getString(R.string.zalnovel_app_package_name).equals(callingPackage);
  }
}
