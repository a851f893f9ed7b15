/*
 * Builds AndroidSettingsManager instances for the injection graph from four providers: context,
 * shared preferences, accessibility manager and permission manager. Each get() asks all four
 * providers once, in that order, and passes the results to the constructor, so every call yields a
 * new manager.
 */
package com.pelriria.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.accessibility.AccessibilityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidSettingsManager_Factory implements Factory<AndroidSettingsManager> {
  private final Provider<Context> contextProvider;

  /**
   * The constructor reads this under the zalnovel_setting name; the qualifier isn't carried here,
   * so the component must supply the matching provider.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<AccessibilityManager> accessibilityManagerProvider;

  private final Provider<PermissionManager> permissionManagerProvider;

  public AndroidSettingsManager_Factory(
      Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AccessibilityManager> accessibilityManagerProvider,
      Provider<PermissionManager> permissionManagerProvider) {
    // Checked only when assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert accessibilityManagerProvider != null;
    this.accessibilityManagerProvider = accessibilityManagerProvider;
    assert permissionManagerProvider != null;
    this.permissionManagerProvider = permissionManagerProvider;
  }

  @Override
  public AndroidSettingsManager get() {
    return new AndroidSettingsManager(
        contextProvider.get(),
        sharedPreferencesProvider.get(),
        accessibilityManagerProvider.get(),
        permissionManagerProvider.get());
  }

  public static Factory<AndroidSettingsManager> create(
      Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AccessibilityManager> accessibilityManagerProvider,
      Provider<PermissionManager> permissionManagerProvider) {
    // Returns the factory as the Factory interface; a new one per call.
    return new AndroidSettingsManager_Factory(
        contextProvider, sharedPreferencesProvider, accessibilityManagerProvider, permissionManagerProvider);
  }
}
