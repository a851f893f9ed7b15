/*
 * Builds UsageStatsManager values by feeding the Context from its provider into
 * SystemModule.providesUsageStatsManager. That method looks the service up by a name chosen from
 * the SDK level.
 */
package com.pelriria.di.application;

import android.app.usage.UsageStatsManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemModule_ProvidesUsageStatsManagerFactory implements Factory<UsageStatsManager> {
  private final SystemModule module;

  /**
   * Queried afresh on every get().
   */
  private final Provider<Context> contextProvider;

  public SystemModule_ProvidesUsageStatsManagerFactory(final SystemModule module,
      final Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public UsageStatsManager get() {
    // A null from getSystemService, as when the device offers no service under that name, becomes
    // a NullPointerException here.
    return Preconditions.checkNotNull(module.providesUsageStatsManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UsageStatsManager> create(final SystemModule module,
      final Provider<Context> contextProvider) {
    return new SystemModule_ProvidesUsageStatsManagerFactory(module, contextProvider);
  }

  /**
   * This method simply returns the result of
   * {@link SystemModule#providesUsageStatsManager(android.content.Context)}.
   */
  public static UsageStatsManager proxyProvidesUsageStatsManager(final SystemModule instance,
      final Context context) {
    // Skips the null check that get() applies, so callers may receive null.
    return instance.providesUsageStatsManager(context);
  }
}
