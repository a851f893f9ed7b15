/*
 * Creates UiScalingUtil objects from a SystemSettingManager provider and a Resources provider;
 * get() takes one value from each and calls the injected constructor, and create() wraps both
 * providers in a new factory.
 */
package com.pelriria.util;

import android.content.res.Resources;

import com.pelriria.support.SystemSettingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UiScalingUtil_Factory implements Factory<UiScalingUtil> {
  private final Provider<SystemSettingManager> systemSettingManagerProvider;
  private final Provider<Resources> resourcesProvider;

  public UiScalingUtil_Factory(
      Provider<SystemSettingManager> systemSettingManagerProvider,
      Provider<Resources> resourcesProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider shows up as a
    // NullPointerException in get().
    assert systemSettingManagerProvider != null;
    this.systemSettingManagerProvider = systemSettingManagerProvider;
    assert resourcesProvider != null;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public UiScalingUtil get() {
    // Each call returns a new object with its own baseline densities.
    return new UiScalingUtil(systemSettingManagerProvider.get(), resourcesProvider.get());
  }

  public static Factory<UiScalingUtil> create(
      Provider<SystemSettingManager> systemSettingManagerProvider,
      Provider<Resources> resourcesProvider) {
    return new UiScalingUtil_Factory(systemSettingManagerProvider, resourcesProvider);
  }
}
