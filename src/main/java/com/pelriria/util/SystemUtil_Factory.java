/*
 * Supplies SystemUtil objects by taking a Context and a PackageManager from two providers and
 * passing them to the injected constructor; create() wraps the providers in a new factory.
 */
package com.pelriria.util;

import android.content.Context;
import android.content.pm.PackageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SystemUtil_Factory implements Factory<SystemUtil> {
  private final Provider<Context> contextProvider;
  private final Provider<PackageManager> packageManagerProvider;

  public SystemUtil_Factory(
      Provider<Context> contextProvider, Provider<PackageManager> packageManagerProvider) {
    // These null checks run only when Java assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert packageManagerProvider != null;
    this.packageManagerProvider = packageManagerProvider;
  }

  @Override
  public SystemUtil get() {
    // Each call builds a new SystemUtil and calls both providers again.
    return new SystemUtil(contextProvider.get(), packageManagerProvider.get());
  }

  public static Factory<SystemUtil> create(
      Provider<Context> contextProvider, Provider<PackageManager> packageManagerProvider) {
    return new SystemUtil_Factory(contextProvider, packageManagerProvider);
  }
}
