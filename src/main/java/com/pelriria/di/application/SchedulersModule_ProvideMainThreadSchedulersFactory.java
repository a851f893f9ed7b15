/*
 * Wraps SchedulersModule.provideMainThreadSchedulers as a ThreadSchedulers factory. The
 * constructor stores the module, and get() asks it for a value and fails with NullPointerException
 * on null.
 */
package com.pelriria.di.application;

import com.pelriria.support.schedulers.ThreadSchedulers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SchedulersModule_ProvideMainThreadSchedulersFactory implements Factory<ThreadSchedulers> {
  private final SchedulersModule module;

  public SchedulersModule_ProvideMainThreadSchedulersFactory(final SchedulersModule module) {
    // Holds only when assertions are enabled. Otherwise a null module is stored and shows up as a
    // NullPointerException on the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public ThreadSchedulers get() {
    return Preconditions.checkNotNull(module.provideMainThreadSchedulers(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ThreadSchedulers> create(final SchedulersModule module) {
    return new SchedulersModule_ProvideMainThreadSchedulersFactory(module);
  }

  /**
   * This method simply returns the result of
   * {@link SchedulersModule#provideMainThreadSchedulers()}.
   */
  public static ThreadSchedulers proxyProvideMainThreadSchedulers(final SchedulersModule instance) {
    return instance.provideMainThreadSchedulers();
  }
}
