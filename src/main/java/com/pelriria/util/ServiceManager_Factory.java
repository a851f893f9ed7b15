/*
 * Dagger Factory that builds a new ServiceManager on every get(), taking the Context and
 * ActivityManager from their Providers at that call.
 */
package com.pelriria.util;

import android.app.ActivityManager;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceManager_Factory implements Factory<ServiceManager> {
  private final Provider<Context> contextProvider;
  private final Provider<ActivityManager> activityManagerProvider;

  public ServiceManager_Factory(
      Provider<Context> contextProvider,
      Provider<ActivityManager> activityManagerProvider) {  
    // These asserts run only when Java assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert activityManagerProvider != null;
    this.activityManagerProvider = activityManagerProvider;
  }

  @Override
  public ServiceManager get() {  
    return new ServiceManager(
        contextProvider.get(), activityManagerProvider.get());
  }

  /**
   * Creates the factory without resolving either Provider, so dependencies are fetched only when
   * get() is called.
   */
  public static Factory<ServiceManager> create(
      Provider<Context> contextProvider,
      Provider<ActivityManager> activityManagerProvider) {  
    return new ServiceManager_Factory(contextProvider, activityManagerProvider);
  }
}
