package com.pelriria.di.services;

import com.pelriria.apps.startpanel.StartPanelScreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() casts the module's PelririaApi to StartPanelScreen.
 */
public final class ServiceModule_ProvidesStartPanelScreenFactory implements Factory<StartPanelScreen> {
  private final ServiceModule module;

  public ServiceModule_ProvidesStartPanelScreenFactory(final ServiceModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public StartPanelScreen get() {
    // Throws NullPointerException if the module has no PelririaApi.
    return Preconditions.checkNotNull(module.providesStartPanelScreen(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StartPanelScreen> create(final ServiceModule module) {
    return new ServiceModule_ProvidesStartPanelScreenFactory(module);
  }

  /**
   * This method simply returns the result of {@link ServiceModule#providesStartPanelScreen()}.
   */
  public static StartPanelScreen proxyProvidesStartPanelScreen(final ServiceModule instance) {
    // Returns null in that case instead.
    return instance.providesStartPanelScreen();
  }
}
