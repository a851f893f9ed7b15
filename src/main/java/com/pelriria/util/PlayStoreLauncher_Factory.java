/*
 * Dagger Factory that makes a new PlayStoreLauncher on each get(), passing the context its
 * provider returns at that call.
 */
package com.pelriria.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayStoreLauncher_Factory implements Factory<PlayStoreLauncher> {
  private final Provider<Context> contextProvider;

  public PlayStoreLauncher_Factory(Provider<Context> contextProvider) {
    // A Java assert, so the null check runs only with assertions enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public PlayStoreLauncher get() {
    return new PlayStoreLauncher(contextProvider.get());
  }

  public static Factory<PlayStoreLauncher> create(Provider<Context> contextProvider) {
    return new PlayStoreLauncher_Factory(contextProvider);
  }
}
