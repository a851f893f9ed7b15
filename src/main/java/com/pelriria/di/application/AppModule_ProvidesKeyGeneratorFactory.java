/*
 * Dagger factory returning AppModule.providesKeyGenerator(), which builds a new
 * AppInfoKeyGenerator on each call; sharing one instance relies on the component's
 * application-scope caching.
 */
package com.pelriria.di.application;

import com.zalnovel.framework.util.AppInfoKeyGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesKeyGeneratorFactory
    implements Factory<AppInfoKeyGenerator> {
  private final AppModule module;

  public AppModule_ProvidesKeyGeneratorFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AppInfoKeyGenerator get() {
    // A null result throws NullPointerException with the fixed message, so injection sites never
    // receive null.
    return Preconditions.checkNotNull(
        module.providesKeyGenerator(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppInfoKeyGenerator> create(AppModule module) {
    return new AppModule_ProvidesKeyGeneratorFactory(module);
  }

  /** Proxies {@link AppModule#providesKeyGenerator} */
  public static AppInfoKeyGenerator proxyProvidesKeyGenerator(AppModule instance) {
    return instance.providesKeyGenerator();
  }
}
