/*
 * Dagger factory for the pool: one shared, stateless factory instance, but get makes a new, empty
 * pool on every call.
 */
package com.pelriria.network.progress;

import dagger.internal.Factory;

public final class ProgressListenerPool_Factory implements Factory<ProgressListenerPool> {

  private static final ProgressListenerPool_Factory INSTANCE = new ProgressListenerPool_Factory();

  @Override
  public ProgressListenerPool get() {
    return new ProgressListenerPool();
  }

  public static Factory<ProgressListenerPool> create() {
    return INSTANCE;
  }

}
