/*
 * Factory for the Service binding: get() returns the module's stored service and fails with
 * NullPointerException if the module holds none.
 */
package com.pelriria.di.services;

import android.app.Service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvidesServiceFactory implements Factory<Service> {
  private final ServiceModule module;

  public ServiceModule_ProvidesServiceFactory(final ServiceModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Service get() {
    // The module's service field is whatever its constructor received, so a null service passed
    // there surfaces here rather than at construction.
    return Preconditions.checkNotNull(module.providesService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Service> create(final ServiceModule module) {
    return new ServiceModule_ProvidesServiceFactory(module);
  }

  /**
   * This method simply returns the result of {@link ServiceModule#providesService()}.
   */
  public static Service proxyProvidesService(final ServiceModule instance) {
    return instance.providesService();
  }
}
