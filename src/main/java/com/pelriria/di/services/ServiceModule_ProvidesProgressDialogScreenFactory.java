package com.pelriria.di.services;

import com.pelriria.apps.progressdialog.ProgressDialogScreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() casts the module's PelririaApi, which must implement ProgressDialogScreen.
 */
public final class ServiceModule_ProvidesProgressDialogScreenFactory implements Factory<ProgressDialogScreen> {
  private final ServiceModule module;

  public ServiceModule_ProvidesProgressDialogScreenFactory(final ServiceModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ProgressDialogScreen get() {
    // Throws NullPointerException when the module was built without an PelririaApi.
    return Preconditions.checkNotNull(module.providesProgressDialogScreen(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProgressDialogScreen> create(final ServiceModule module) {
    return new ServiceModule_ProvidesProgressDialogScreenFactory(module);
  }

  /**
   * This method simply returns the result of
   * {@link ServiceModule#providesProgressDialogScreen()}.
   */
  public static ProgressDialogScreen proxyProvidesProgressDialogScreen(final ServiceModule instance) {
    // May return null in that case.
    return instance.providesProgressDialogScreen();
  }
}
