/*
 * Creates a ServiceNavigator on each get(). It first resolves the Context and IntentFactory from
 * their providers, then hands both to ServiceModule.providesServiceNavigator, which calls the
 * ServiceNavigator constructor.
 */
package com.pelriria.di.services;

import android.content.Context;

import com.pelriria.ui.IntentFactory;
import com.pelriria.ui.ServiceNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvidesServiceNavigatorFactory implements Factory<ServiceNavigator> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<IntentFactory> intentFactoryProvider;

  public ServiceModule_ProvidesServiceNavigatorFactory(final ServiceModule module,
      final Provider<Context> contextProvider,
      final Provider<IntentFactory> intentFactoryProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert intentFactoryProvider != null;
    this.intentFactoryProvider = intentFactoryProvider;
  }

  @Override
  public ServiceNavigator get() {
    // Arguments are evaluated left to right, so the Context provider runs before the IntentFactory
    // provider, and both run again on every call because nothing is cached. The null check cannot
    // fail on this path, since the module returns a newly constructed object.
    return Preconditions.checkNotNull(module.providesServiceNavigator(contextProvider.get(), intentFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ServiceNavigator> create(final ServiceModule module,
      final Provider<Context> contextProvider,
      final Provider<IntentFactory> intentFactoryProvider) {
    return new ServiceModule_ProvidesServiceNavigatorFactory(module, contextProvider, intentFactoryProvider);
  }

  /**
   * This method simply returns the result of
   * {@link ServiceModule#providesServiceNavigator(android.content.Context, com.pelriria.ui.IntentFactory)}.
   */
  public static ServiceNavigator proxyProvidesServiceNavigator(final ServiceModule instance,
      final Context context, final IntentFactory intentFactory) {
    return instance.providesServiceNavigator(context, intentFactory);
  }
}
