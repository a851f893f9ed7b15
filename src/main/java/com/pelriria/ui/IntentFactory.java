/*
 * Builds the intents the launcher starts: settings pages for a package, a package's launch
 * activity, the install-permission screen, APK install and uninstall, plus explicit intents to
 * this app's own components. IntentFactoryImpl holds the PackageManager it needs for launch
 * lookups, and Builder collects a context, class, action and flags and turns them into one intent
 * on build().
 */
package com.pelriria.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Builds the intents the navigators and messengers start. Intents for activities carry
 * FLAG_ACTIVITY_NEW_TASK, because they are started from the application or a service context.
 */
public interface IntentFactory {

  /**
   * URI scheme for package-addressed intents; Uri.fromParts(PACKAGE_SCHEME, name, null) gives
   * package:name with no fragment.
   */
  String PACKAGE_SCHEME = "package";

  /**
   * MIME type that lets the system package installer claim the ACTION_VIEW intent.
   */
  String APK_MIME_TYPE = "application/vnd.android.package-archive";

  Intent createIntentWithAction(String action);

  Intent createIntent(Context context, Class<?> clazz);

  Intent createIntentToAppSetting(String packageName);

  /**
   * @throws ActivityNotFoundException when the package has no launcher activity.
   */
  Intent createFullScreenAppIntent(String packageName);

  Intent createPermissionIntent();

  Intent createInstallAppIntent(Uri uri);

  Intent createUninstallIntent(String packageName);

  class IntentFactoryImpl implements IntentFactory {

    /**
     * Used only by createFullScreenAppIntent to look up launch intents.
     */
    private final PackageManager packageManager;

    public IntentFactoryImpl(PackageManager packageManager) {
      this.packageManager = packageManager;
    }

    @Override
    public Intent createIntentWithAction(String action) {
      return new Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    public Intent createIntent(Context context, Class<?> clazz) {
      // Explicit intent with no flags added, unlike the other factory methods; callers add any
      // flags they need.
      return new Intent(context, clazz);
    }

    @Override
    public Intent createIntentToAppSetting(String packageName) {
      return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
          .setData(Uri.fromParts(PACKAGE_SCHEME, packageName, null))
          .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    public Intent createFullScreenAppIntent(String packageName) {
      // Null when the package is not installed or has no launcher activity; both cases end in the
      // exception below.
      final Intent intent = packageManager.getLaunchIntentForPackage(packageName);
      if (intent == null) {
        throw new ActivityNotFoundException("No launch activity for " + packageName);
      }
      return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    public Intent createPermissionIntent() {
      // Installing the downloaded APK needs "unknown sources": a per-app switch from O on, a
      // global security setting before.
      final Intent intent;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
            .setData(Uri.fromParts(PACKAGE_SCHEME, "com.pelriria.os", null));
      } else {
        intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
      }
      return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    public Intent createInstallAppIntent(Uri uri) {
      // The read-URI grant lets the installer open a content URI it doesn't own; NEW_TASK and the
      // grant are OR-ed into one addFlags call.
      return new Intent(Intent.ACTION_VIEW)
          .setDataAndType(uri, APK_MIME_TYPE)
          .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Override
    public Intent createUninstallIntent(String packageName) {
      return new Intent(Intent.ACTION_DELETE)
          .setData(Uri.fromParts(PACKAGE_SCHEME, packageName, null))
          .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
  }

  /**
   * Explicit intent to a component of this app, with an optional action and flags.
   */
  class Builder {
    private Context context;
    private Class<?> clazz;
    private String action;
    private int flags;

    public Builder setContext(Context context) {
      this.context = context;
      return this;
    }

    public Builder setClass(Class<?> clazz) {
      this.clazz = clazz;
      return this;
    }

    public Builder setAction(String action) {
      this.action = action;
      return this;
    }

    public Builder setFlag(int flags) {
      // Flags accumulate by OR rather than replace: setFlag(A).setFlag(B) leaves A|B, and nothing
      // clears a flag once set.
      this.flags |= flags;
      return this;
    }

    public Intent build() {
      final Intent intent = new Intent(context, clazz);
      // Action and flags are applied only when set; a builder with neither yields a plain explicit
      // intent.
      if (action != null) {
        intent.setAction(action);
      }
      if (flags != 0) {
        intent.addFlags(flags);
      }
      return intent;
    }
  }
}
