/*
 * Implements Dagger's Factory for MemoryRepo, creating a new MemoryRepo from the provided Context
 * on every get(); create() simply wraps the constructor.
 */
package com.pelriria.data.repo;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MemoryRepo_Factory implements Factory<MemoryRepo> {
  private final Provider<Context> contextProvider;

  public MemoryRepo_Factory(Provider<Context> contextProvider) {
    // This check is enforced only when assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public MemoryRepo get() {
    return new MemoryRepo(contextProvider.get());
  }

  public static Factory<MemoryRepo> create(Provider<Context> contextProvider) {
    return new MemoryRepo_Factory(contextProvider);
  }
}
