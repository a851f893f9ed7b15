/*
 * Supplies TimeUtil objects by passing the Context taken from its provider into the constructor;
 * each get() builds a new one.
 */
package com.pelriria.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimeUtil_Factory implements Factory<TimeUtil> {
  private final Provider<Context> contextProvider;

  public TimeUtil_Factory(Provider<Context> contextProvider) {
    // Checked only when Java assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public TimeUtil get() {
    return new TimeUtil(contextProvider.get());
  }

  public static Factory<TimeUtil> create(Provider<Context> contextProvider) {
    return new TimeUtil_Factory(contextProvider);
  }
}
