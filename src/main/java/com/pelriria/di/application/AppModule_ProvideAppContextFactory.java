/*
 * Supplies the application Context for Dagger by calling AppModule.provideAppContext() on each
 * get(). It stores only the module, so every call goes back to the module.
 */
package com.pelriria.di.application;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAppContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvideAppContextFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    // A null from the module throws NullPointerException here, before it can reach an injection
    // site.
    return Preconditions.checkNotNull(
        module.provideAppContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(AppModule module) {
    return new AppModule_ProvideAppContextFactory(module);
  }

  /** Proxies {@link AppModule#provideAppContext()} */
  public static Context proxyProvideAppContext(AppModule instance) {
    return instance.provideAppContext();
  }
}
