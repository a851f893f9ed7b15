/*
 * Builds intents and starts them from the injected application context. App screens come from
 * IntentFactory, settings screens choose a per-package or general action by platform version, and
 * URIs become ACTION_VIEW intents. The desktop, onboarding, logout and per-package settings
 * screens are returned as deferred Completables. The remaining settings screens and URI views
 * start immediately, and toActionView wraps a missing handler in NavigationException.
 */
package com.pelriria.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.pelriria.di.application.ApplicationScope;
import com.pelriria.di.application.ForApplication;
import com.pelriria.exception.NavigationException;
import com.pelriria.ui.desktop.ZalnovelDesktop;
import com.pelriria.ui.logout.LogoutActivity;
import com.pelriria.ui.onboarding.view.OnboardingActivity;

import io.reactivex.Completable;

import javax.inject.Inject;

/**
 * Starts activities from the application context, so every intent gets FLAG_ACTIVITY_NEW_TASK.
 * The Completable methods start their activity on subscription; the others start it at once and
 * let ActivityNotFoundException reach the caller.
 */
@ApplicationScope
public class ActivityNavigator {

  /**
   * The system screen where the user grants notification access to listeners such as
   * NotificationService.
   */
  private static final String ACTION_NOTIFICATION_LISTENER_SETTINGS =
      "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS";

  private final Context context;
  private final IntentFactory intentFactory;

  @Inject
  public ActivityNavigator(@ForApplication Context context, IntentFactory intentFactory) {
    this.context = context;
    this.intentFactory = intentFactory;
  }

  public Completable toDesktop() {
    return start(activityIntent(ZalnovelDesktop.class));
  }

  public Completable toOnboarding() {
    return start(activityIntent(OnboardingActivity.class));
  }

  public Completable toLogout() {
    // CLEAR_TASK together with NEW_TASK removes the task's existing activities before
    // LogoutActivity starts, so Back cannot return to the desktop.
    return start(activityIntent(LogoutActivity.class)
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
  }

  public Completable toModifySystemSettings() {
    return start(settingsIntent(Settings.ACTION_MANAGE_WRITE_SETTINGS, true));
  }

  public Completable toOverlaySettings() {
    return start(settingsIntent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, true));
  }

  public void toAccessibilitySettings() {
    context.startActivity(settingsIntent(Settings.ACTION_ACCESSIBILITY_SETTINGS, false));
  }

  public void toNotificationSettings() {
    context.startActivity(settingsIntent(ACTION_NOTIFICATION_LISTENER_SETTINGS, false));
  }

  public void toAppUsageSettings() {
    context.startActivity(settingsIntent(Settings.ACTION_USAGE_ACCESS_SETTINGS, false));
  }

  /**
   * Lets callers check for a handler before calling toActionView; a null resolve means no
   * installed activity handles the URI, for example a scheme no app registers.
   */
  public boolean activityExistsForUri(Uri uri) {
    return viewIntent(uri).resolveActivity(context.getPackageManager()) != null;
  }

  public void toActionView(Uri uri) throws NavigationException {
    try {
      context.startActivity(viewIntent(uri));
    } catch (ActivityNotFoundException e) {
      throw new NavigationException(e);
    }
  }

  private Completable start(Intent intent) {
    // fromAction defers the call, so nothing starts until subscription, and each new subscription
    // starts the activity again; a failure such as ActivityNotFoundException goes to onError
    // rather than being thrown.
    return Completable.fromAction(() -> context.startActivity(intent));
  }

  private Intent activityIntent(Class<?> activityClass) {
    return intentFactory.createIntent(context, activityClass)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  }

  private Intent viewIntent(Uri uri) {
    return new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  }

  /**
   * The per-app screens (write settings, overlay) exist from M on and take this package as data;
   * before M both permissions are granted at install, so the general settings screen is shown.
   */
  private Intent settingsIntent(String action, boolean forThisPackage) {
    final Intent intent;
    // On a device before M, for example API 22, toModifySystemSettings falls back to plain
    // ACTION_SETTINGS with no package data.
    if (forThisPackage && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      intent = intentFactory.createIntentWithAction(Settings.ACTION_SETTINGS);
    } else {
      intent = intentFactory.createIntentWithAction(action);
      if (forThisPackage) {
        // The IntentFactory scheme with this package name as data makes the screen open on this
        // app's own entry instead of a list.
        intent.setData(Uri.fromParts(IntentFactory.PACKAGE_SCHEME, context.getPackageName(), null));
      }
    }
    return intent;
  }
}
