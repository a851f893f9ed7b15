/*
 * Supplies CurrentAppManager instances by pulling a PackageManager from a provider at the moment
 * get() is called. Each call builds a new manager, which resolves the home launcher package in its
 * constructor.
 */
package com.pelriria.device;

import android.content.pm.PackageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CurrentAppManager_Factory implements Factory<CurrentAppManager> {
  private final Provider<PackageManager> packageManagerProvider;

  public CurrentAppManager_Factory(Provider<PackageManager> packageManagerProvider) {
    assert packageManagerProvider != null;
    this.packageManagerProvider = packageManagerProvider;
  }

  @Override
  public CurrentAppManager get() {
    // A new PackageManager is fetched and a new manager built on every call, so nothing is cached
    // here.
    return new CurrentAppManager(packageManagerProvider.get());
  }

  public static Factory<CurrentAppManager> create(Provider<PackageManager> packageManagerProvider) {
    return new CurrentAppManager_Factory(packageManagerProvider);
  }

  /** Proxies {@link CurrentAppManager#CurrentAppManager(PackageManager)}. */
  public static CurrentAppManager newCurrentAppManager(PackageManager packageManager) {
    // Gives the same result as get() but takes the PackageManager directly, with no provider.
    return new CurrentAppManager(packageManager);
  }
}
