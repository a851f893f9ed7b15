/*
 * Dagger factory that resolves a VersionUpdateListener by calling
 * ActivityModule.providesVersionUpdateListener(), which casts the module's activity. The static
 * create() builds the factory, and the proxy makes a direct call without a factory instance.
 */
package com.pelriria.di.activity;

import com.pelriria.util.VersionUpdateListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvidesVersionUpdateListenerFactory
    implements Factory<VersionUpdateListener> {
  private final ActivityModule module;

  public ActivityModule_ProvidesVersionUpdateListenerFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public VersionUpdateListener get() {
    // A null from the module becomes a NullPointerException carrying the fixed message.
    return Preconditions.checkNotNull(
        module.providesVersionUpdateListener(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VersionUpdateListener> create(ActivityModule module) {
    return new ActivityModule_ProvidesVersionUpdateListenerFactory(module);
  }

  /** Proxies {@link ActivityModule#providesVersionUpdateListener} */
  public static VersionUpdateListener proxyProvidesVersionUpdateListener(ActivityModule instance) {
    return instance.providesVersionUpdateListener();
  }
}
