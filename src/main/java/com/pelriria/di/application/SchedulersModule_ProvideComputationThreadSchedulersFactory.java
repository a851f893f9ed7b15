/*
 * Turns SchedulersModule.provideComputationThreadSchedulers into a ThreadSchedulers factory that
 * rejects a null result. A static proxy also lets callers use the module method directly.
 */
package com.pelriria.di.application;

import com.pelriria.support.schedulers.ThreadSchedulers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SchedulersModule_ProvideComputationThreadSchedulersFactory implements Factory<ThreadSchedulers> {
  private final SchedulersModule module;

  public SchedulersModule_ProvideComputationThreadSchedulersFactory(final SchedulersModule module) {
    // This check runs only with assertions enabled; without them a null module fails later, in
    // get().
    assert module != null;
    this.module = module;
  }

  @Override
  public ThreadSchedulers get() {
    // Asks the module anew on each call and keeps no instance itself.
    return Preconditions.checkNotNull(module.provideComputationThreadSchedulers(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ThreadSchedulers> create(final SchedulersModule module) {
    return new SchedulersModule_ProvideComputationThreadSchedulersFactory(module);
  }

  /**
   * This method simply returns the result of
   * {@link SchedulersModule#provideComputationThreadSchedulers()}.
   */
  public static ThreadSchedulers proxyProvideComputationThreadSchedulers(final SchedulersModule instance) {
    return instance.provideComputationThreadSchedulers();
  }
}
