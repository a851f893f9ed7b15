/*
 * Dagger factory that creates a new ResourceUtil from the Context provider on every get(); keeping
 * a single application-scoped instance depends on the component caching it.
 */
package com.pelriria.di.application;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResourceUtil_Factory implements Factory<ResourceUtil> {
  private final Provider<Context> contextProvider;

  public ResourceUtil_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourceUtil get() {
    return new ResourceUtil(contextProvider.get());
  }

  public static Factory<ResourceUtil> create(Provider<Context> contextProvider) {
    return new ResourceUtil_Factory(contextProvider);
  }
}
