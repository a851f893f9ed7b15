/*
 * Dagger Factory that builds a new RepoUtil on each get() call, pulling the SharedPreferences from
 * the supplied Provider at that moment.
 */
package com.pelriria.util;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepoUtil_Factory implements Factory<RepoUtil> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public RepoUtil_Factory(Provider<SharedPreferences> sharedPreferencesProvider) {  
    // This null check runs only when Java assertions are enabled.
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public RepoUtil get() {  
    return new RepoUtil(sharedPreferencesProvider.get());
  }

  public static Factory<RepoUtil> create(Provider<SharedPreferences> sharedPreferencesProvider) {  
    return new RepoUtil_Factory(sharedPreferencesProvider);
  }
}
