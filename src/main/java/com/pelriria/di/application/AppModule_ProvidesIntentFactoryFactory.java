/*
 * Dagger factory that creates an IntentFactory by getting a PackageManager from its provider and
 * handing it to AppModule.providesIntentFactory, which wraps it in IntentFactoryImpl. The static
 * create() builds the factory, and the proxy calls the module directly with a PackageManager the
 * caller already holds.
 */
package com.pelriria.di.application;

import android.content.pm.PackageManager;

import com.pelriria.ui.IntentFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesIntentFactoryFactory
    implements Factory<IntentFactory> {
  private final AppModule module;

  private final Provider<PackageManager> packageManagerProvider;

  public AppModule_ProvidesIntentFactoryFactory(
      AppModule module, Provider<PackageManager> packageManagerProvider) {
    // These null checks are plain asserts and take effect only when JVM assertions are enabled.
    assert module != null;
    this.module = module;
    assert packageManagerProvider != null;
    this.packageManagerProvider = packageManagerProvider;
  }

  @Override
  public IntentFactory get() {
    return Preconditions.checkNotNull(
        module.providesIntentFactory(packageManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IntentFactory> create(
      AppModule module, Provider<PackageManager> packageManagerProvider) {
    return new AppModule_ProvidesIntentFactoryFactory(module, packageManagerProvider);
  }

  /** Proxies {@link AppModule#providesIntentFactory} */
  public static IntentFactory proxyProvidesIntentFactory(
      AppModule instance, PackageManager packageManager) {
    return instance.providesIntentFactory(packageManager);
  }
}
