/*
 * Supplies Resources for Dagger by passing a Context from its provider to
 * AppModule.provideResources(). Both the Context and the Resources are requested again on every
 * get(), since nothing is cached here.
 */
package com.pelriria.di.application;

import android.content.Context;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideResourcesFactory implements Factory<Resources> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideResourcesFactory(AppModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Resources get() {
    // The Context is fetched first and passed in; if the module then returns null, checkNotNull
    // throws NullPointerException with the message shown.
    return Preconditions.checkNotNull(
        module.provideResources(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Resources> create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideResourcesFactory(module, contextProvider);
  }

  /** Proxies {@link AppModule#provideResources(Context)} */
  public static Resources proxyProvideResources(AppModule instance, Context context) {
    return instance.provideResources(context);
  }
}
