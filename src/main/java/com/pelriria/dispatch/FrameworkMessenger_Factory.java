/*
 * Builds FrameworkMessenger instances from four providers, one per constructor parameter. get()
 * asks each provider for a fresh value on every call and returns a new FrameworkMessenger. This
 * class caches nothing itself.
 */
package com.pelriria.dispatch;

import android.content.Context;

import com.pelriria.ui.IntentFactory;
import com.pelriria.util.ServiceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FrameworkMessenger_Factory implements Factory<FrameworkMessenger> {
  private final Provider<Context> contextProvider;
  private final Provider<GrandCentralDispatch> grandCentralDispatchProvider;
  private final Provider<ServiceManager> serviceManagerProvider;
  private final Provider<IntentFactory> intentFactoryProvider;

  public FrameworkMessenger_Factory(Provider<Context> contextProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<IntentFactory> intentFactoryProvider) {
    // Each assert guards one provider but runs only with assertions enabled; otherwise a null
    // provider fails on the first get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert grandCentralDispatchProvider != null;
    this.grandCentralDispatchProvider = grandCentralDispatchProvider;
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
    assert intentFactoryProvider != null;
    this.intentFactoryProvider = intentFactoryProvider;
  }

  @Override
  public FrameworkMessenger get() {
    // The providers are called in constructor order: context, dispatcher, service manager, then
    // intent factory.
    return new FrameworkMessenger(contextProvider.get(), grandCentralDispatchProvider.get(), serviceManagerProvider.get(), intentFactoryProvider.get());
  }

  public static Factory<FrameworkMessenger> create(Provider<Context> contextProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<IntentFactory> intentFactoryProvider) {
    return new FrameworkMessenger_Factory(contextProvider, grandCentralDispatchProvider, serviceManagerProvider, intentFactoryProvider);
  }
}
