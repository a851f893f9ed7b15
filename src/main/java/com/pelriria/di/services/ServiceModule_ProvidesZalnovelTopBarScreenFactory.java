package com.pelriria.di.services;

import com.pelriria.controls.topbar.ZalnovelTopBarScreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() casts the module's PelririaApi to ZalnovelTopBarScreen.
 */
public final class ServiceModule_ProvidesZalnovelTopBarScreenFactory implements Factory<ZalnovelTopBarScreen> {
  private final ServiceModule module;

  public ServiceModule_ProvidesZalnovelTopBarScreenFactory(final ServiceModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ZalnovelTopBarScreen get() {
    // A module built without an PelririaApi makes this throw NullPointerException.
    return Preconditions.checkNotNull(module.providesZalnovelTopBarScreen(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ZalnovelTopBarScreen> create(final ServiceModule module) {
    return new ServiceModule_ProvidesZalnovelTopBarScreenFactory(module);
  }

  /**
   * This method simply returns the result of
   * {@link ServiceModule#providesZalnovelTopBarScreen()}.
   */
  public static ZalnovelTopBarScreen proxyProvidesZalnovelTopBarScreen(final ServiceModule instance) {
    // Returns null instead in that case.
    return instance.providesZalnovelTopBarScreen();
  }
}
