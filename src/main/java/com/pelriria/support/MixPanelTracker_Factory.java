/*
 * Dagger Factory for MixPanelTracker. It stores providers for a Context, a LocationManager, a
 * TimeUtil and a PermissionManager. On each get() it takes one value from each provider and passes
 * them, in that order, to the MixPanelTracker constructor. create is a static wrapper around this
 * factory's constructor.
 */
package com.pelriria.support;

import android.content.Context;
import android.location.LocationManager;

import com.pelriria.util.PermissionManager;
import com.pelriria.util.TimeUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MixPanelTracker_Factory implements Factory<MixPanelTracker> {
  private final Provider<Context> contextProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<TimeUtil> timeUtilProvider;

  private final Provider<PermissionManager> permissionManagerProvider;

  public MixPanelTracker_Factory(
      Provider<Context> contextProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<TimeUtil> timeUtilProvider,
      Provider<PermissionManager> permissionManagerProvider) {
    // These asserts only act when assertions are enabled. With them off, a null provider is stored
    // and first fails inside get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
    assert timeUtilProvider != null;
    this.timeUtilProvider = timeUtilProvider;
    assert permissionManagerProvider != null;
    this.permissionManagerProvider = permissionManagerProvider;
  }

  @Override
  public MixPanelTracker get() {
    // Constructs a new MixPanelTracker on every call; this factory holds no instance between
    // calls.
    return new MixPanelTracker(
        contextProvider.get(),
        locationManagerProvider.get(),
        timeUtilProvider.get(),
        permissionManagerProvider.get());
  }

  public static Factory<MixPanelTracker> create(
      Provider<Context> contextProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<TimeUtil> timeUtilProvider,
      Provider<PermissionManager> permissionManagerProvider) {
    return new MixPanelTracker_Factory(
        contextProvider, locationManagerProvider, timeUtilProvider, permissionManagerProvider);
  }
}
