package com.pelriria.di.services;

import com.pelriria.controls.taskbar.TaskBarScreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() casts the module's PelririaApi to TaskBarScreen.
 */
public final class ServiceModule_ProvidesZalnovelTaskBarScreenFactory implements Factory<TaskBarScreen> {
  private final ServiceModule module;

  public ServiceModule_ProvidesZalnovelTaskBarScreenFactory(final ServiceModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public TaskBarScreen get() {
    // A module built without an PelririaApi makes this throw NullPointerException.
    return Preconditions.checkNotNull(module.providesZalnovelTaskBarScreen(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TaskBarScreen> create(final ServiceModule module) {
    return new ServiceModule_ProvidesZalnovelTaskBarScreenFactory(module);
  }

  /**
   * This method simply returns the result of
   * {@link ServiceModule#providesZalnovelTaskBarScreen()}.
   */
  public static TaskBarScreen proxyProvidesZalnovelTaskBarScreen(final ServiceModule instance) {
    // Returns null instead in that case.
    return instance.providesZalnovelTaskBarScreen();
  }
}
