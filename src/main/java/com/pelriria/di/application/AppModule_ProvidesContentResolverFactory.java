/*
 * Dagger factory that produces the ContentResolver by pulling a Context from its provider and
 * passing it to AppModule.providesContentResolver. Per the module signature, the component wires
 * the @ForApplication Context here, so the resolver comes from the application rather than from an
 * activity.
 */
package com.pelriria.di.application;

import android.content.ContentResolver;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesContentResolverFactory
    implements Factory<ContentResolver> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidesContentResolverFactory(
      AppModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ContentResolver get() {
    // The Context is fetched on every get(), before the module call; a null resolver raises
    // NullPointerException with the fixed message.
    return Preconditions.checkNotNull(
        module.providesContentResolver(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContentResolver> create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvidesContentResolverFactory(module, contextProvider);
  }

  /** Proxies {@link AppModule#providesContentResolver} */
  public static ContentResolver proxyProvidesContentResolver(
      AppModule instance, Context context) {
    return instance.providesContentResolver(context);
  }
}
