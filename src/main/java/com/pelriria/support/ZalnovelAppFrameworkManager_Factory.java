/*
 * Dagger Factory that builds a new ZalnovelAppFrameworkManager from the provided Context on every
 * get(). create wraps this factory's constructor, and its null assert runs only when assertions
 * are enabled.
 */
package com.pelriria.support;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ZalnovelAppFrameworkManager_Factory implements Factory<ZalnovelAppFrameworkManager> {
  private final Provider<Context> contextProvider;

  public ZalnovelAppFrameworkManager_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ZalnovelAppFrameworkManager get() {
    return new ZalnovelAppFrameworkManager(
        contextProvider.get());
  }

  public static Factory<ZalnovelAppFrameworkManager> create(Provider<Context> contextProvider) {
    return new ZalnovelAppFrameworkManager_Factory(contextProvider);
  }
}
