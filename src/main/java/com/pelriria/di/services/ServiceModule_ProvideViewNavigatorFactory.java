/*
 * Factory behind the ViewNavigator binding; it delegates to ServiceModule.provideViewNavigator and
 * guards against a null result.
 */
package com.pelriria.di.services;

import com.pelriria.apps.notificationpanel.base.ViewNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvideViewNavigatorFactory implements Factory<ViewNavigator> {
  private final ServiceModule module;

  public ServiceModule_ProvideViewNavigatorFactory(final ServiceModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ViewNavigator get() {
    // Each call yields a new ViewNavigator from the module. The single instance per service scope
    // is not kept here, since this class stores only the module.
    return Preconditions.checkNotNull(module.provideViewNavigator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewNavigator> create(final ServiceModule module) {
    return new ServiceModule_ProvideViewNavigatorFactory(module);
  }

  /**
   * This method simply returns the result of {@link ServiceModule#provideViewNavigator()}.
   */
  public static ViewNavigator proxyProvideViewNavigator(final ServiceModule instance) {
    return instance.provideViewNavigator();
  }
}
