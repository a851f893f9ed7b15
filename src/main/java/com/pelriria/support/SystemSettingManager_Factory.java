/*
 * Dagger Factory for SystemSettingManager. It keeps providers for a Context and SharedPreferences,
 * and on each get() constructs a new manager from one value of each, in that order. create is a
 * static wrapper around this factory's constructor. The null asserts act only when assertions are
 * enabled.
 */
package com.pelriria.support;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SystemSettingManager_Factory implements Factory<SystemSettingManager> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SystemSettingManager_Factory(
      Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public SystemSettingManager get() {
    return new SystemSettingManager(
        contextProvider.get(),
        sharedPreferencesProvider.get());
  }

  public static Factory<SystemSettingManager> create(
      Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SystemSettingManager_Factory(contextProvider, sharedPreferencesProvider);
  }
}
