/*
 * Builds SystemMessenger instances from five providers, one for each constructor argument. It
 * keeps the providers and asks each of them for a value only when get() is called.
 */
package com.pelriria.dispatch;

import android.content.Context;

import com.pelriria.di.application.ResourceUtil;
import com.pelriria.ui.IntentFactory;
import com.pelriria.util.ServiceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Factory, so callers receive SystemMessenger through get() instead of calling its
 * constructor themselves.
 */
public final class SystemMessenger_Factory implements Factory<SystemMessenger> {
  private final Provider<Context> contextProvider;

  private final Provider<GrandCentralDispatch> grandCentralDispatchProvider;

  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<IntentFactory> intentFactoryProvider;

  private final Provider<ResourceUtil> resourceUtilProvider;

  public SystemMessenger_Factory(
      Provider<Context> contextProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<IntentFactory> intentFactoryProvider,
      Provider<ResourceUtil> resourceUtilProvider) {
    // The assert checks run only when assertions are enabled, so otherwise a null provider is
    // stored and fails later at get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert grandCentralDispatchProvider != null;
    this.grandCentralDispatchProvider = grandCentralDispatchProvider;
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
    assert intentFactoryProvider != null;
    this.intentFactoryProvider = intentFactoryProvider;
    assert resourceUtilProvider != null;
    this.resourceUtilProvider = resourceUtilProvider;
  }

  /**
   * Each call creates a new SystemMessenger from fresh provider values, because this method keeps
   * no cached instance.
   */
  @Override
  public SystemMessenger get() {
    return new SystemMessenger(
        contextProvider.get(),
        grandCentralDispatchProvider.get(),
        serviceManagerProvider.get(),
        intentFactoryProvider.get(),
        resourceUtilProvider.get());
  }

  /**
   * A static shortcut to the constructor that returns the result typed as Factory.
   */
  public static Factory<SystemMessenger> create(
      Provider<Context> contextProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<IntentFactory> intentFactoryProvider,
      Provider<ResourceUtil> resourceUtilProvider) {
    return new SystemMessenger_Factory(
        contextProvider,
        grandCentralDispatchProvider,
        serviceManagerProvider,
        intentFactoryProvider,
        resourceUtilProvider);
  }
}
