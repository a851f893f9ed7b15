/*
 * Builds ServiceNavigator instances for Dagger. Each get call pulls a Context and an IntentFactory
 * from the stored providers and passes them to the constructor, so every call yields a new
 * navigator.
 */
package com.pelriria.ui;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceNavigator_Factory implements Factory<ServiceNavigator> {
  private final Provider<Context> contextProvider;
  private final Provider<IntentFactory> intentFactoryProvider;

  public ServiceNavigator_Factory(
      Provider<Context> contextProvider, Provider<IntentFactory> intentFactoryProvider) {
    // These null checks run only when JVM assertions are enabled; otherwise a null provider fails
    // later, inside get.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert intentFactoryProvider != null;
    this.intentFactoryProvider = intentFactoryProvider;
  }

  @Override
  public ServiceNavigator get() {
    return new ServiceNavigator(contextProvider.get(), intentFactoryProvider.get());
  }

  public static Factory<ServiceNavigator> create(
      Provider<Context> contextProvider, Provider<IntentFactory> intentFactoryProvider) {
    return new ServiceNavigator_Factory(contextProvider, intentFactoryProvider);
  }
}
