/*
 * Supplies the PackageManager for Dagger by passing an Application from its provider to
 * AppModule.providesPackageManager(). Nothing is cached here, so each get() asks both the provider
 * and the module again.
 */
package com.pelriria.di.application;

import android.app.Application;
import android.content.pm.PackageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesPackageManagerFactory implements Factory<PackageManager> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvidesPackageManagerFactory(AppModule module, Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PackageManager get() {
    // If the module returns null, checkNotNull throws NullPointerException with the message shown
    // rather than injecting null.
    return Preconditions.checkNotNull(
        module.providesPackageManager(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PackageManager> create(AppModule module, Provider<Application> applicationProvider) {
    return new AppModule_ProvidesPackageManagerFactory(module, applicationProvider);
  }

  /** Proxies {@link AppModule#providesPackageManager(Application)} */
  public static PackageManager proxyProvidesPackageManager(AppModule instance, Application application) {
    return instance.providesPackageManager(application);
  }
}
