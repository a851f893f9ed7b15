/*
 * Supplies the LocationManager for Dagger by passing an Application from its provider to
 * SystemModule.provideLocationManager(). The constructor only stores the module and the provider,
 * and every get() resolves both again.
 */
package com.pelriria.di.application;

import android.app.Application;
import android.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemModule_ProvideLocationManagerFactory implements Factory<LocationManager> {
  private final SystemModule module;

  private final Provider<Application> applicationProvider;

  public SystemModule_ProvideLocationManagerFactory(SystemModule module, Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LocationManager get() {
    // A null LocationManager from the module throws NullPointerException here with the message
    // shown, instead of being injected as null.
    return Preconditions.checkNotNull(
        module.provideLocationManager(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocationManager> create(SystemModule module, Provider<Application> applicationProvider) {
    return new SystemModule_ProvideLocationManagerFactory(module, applicationProvider);
  }

  /** Proxies {@link SystemModule#provideLocationManager(Application)} */
  public static LocationManager proxyProvideLocationManager(SystemModule instance, Application application) {
    return instance.provideLocationManager(application);
  }
}
