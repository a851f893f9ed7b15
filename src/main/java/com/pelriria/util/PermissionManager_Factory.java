/*
 * Dagger Factory for PermissionManager that holds a Context provider and a UsageStatsManager
 * provider. Each get() builds a new PermissionManager from their current values, and create() is
 * the static entry that pairs the two providers.
 */
package com.pelriria.util;

import android.app.usage.UsageStatsManager;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PermissionManager_Factory implements Factory<PermissionManager> {
  private final Provider<Context> contextProvider;

  private final Provider<UsageStatsManager> usageStatsManagerProvider;

  public PermissionManager_Factory(
      Provider<Context> contextProvider,
      Provider<UsageStatsManager> usageStatsManagerProvider) {
    // Java asserts, so these checks run only when the VM has assertions enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert usageStatsManagerProvider != null;
    this.usageStatsManagerProvider = usageStatsManagerProvider;
  }

  @Override
  public PermissionManager get() {
    return new PermissionManager(contextProvider.get(), usageStatsManagerProvider.get());
  }

  public static Factory<PermissionManager> create(
      Provider<Context> contextProvider,
      Provider<UsageStatsManager> usageStatsManagerProvider) {
    return new PermissionManager_Factory(contextProvider, usageStatsManagerProvider);
  }
}
