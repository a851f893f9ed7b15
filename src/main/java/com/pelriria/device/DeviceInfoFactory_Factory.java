/*
 * Supplies DeviceInfoFactory instances, taking the Context from a provider each time get() is
 * called.
 */
package com.pelriria.device;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceInfoFactory_Factory implements Factory<DeviceInfoFactory> {
  private final Provider<Context> contextProvider;

  public DeviceInfoFactory_Factory(Provider<Context> contextProvider) {
    // Checked only when the JVM runs with assertions enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceInfoFactory get() {
    // Returns a new, separate factory on every call.
    return new DeviceInfoFactory(contextProvider.get());
  }

  public static Factory<DeviceInfoFactory> create(Provider<Context> contextProvider) {
    return new DeviceInfoFactory_Factory(contextProvider);
  }
}
