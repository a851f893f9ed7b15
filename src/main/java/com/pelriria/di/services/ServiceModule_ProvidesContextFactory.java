/*
 * Supplies the service's Context for Dagger by calling ServiceModule.providesContext() on each
 * get(). It needs no providers; the static proxy calls the module directly and skips the null
 * check.
 */
package com.pelriria.di.services;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvidesContextFactory implements Factory<Context> {
  private final ServiceModule module;

  public ServiceModule_ProvidesContextFactory(ServiceModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    // A null from the module throws NullPointerException here rather than reaching an injection
    // site.
    return Preconditions.checkNotNull(
        module.providesContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(ServiceModule module) {
    return new ServiceModule_ProvidesContextFactory(module);
  }

  /** Proxies {@link ServiceModule#providesContext()} */
  public static Context proxyProvidesContext(ServiceModule instance) {
    return instance.providesContext();
  }
}
