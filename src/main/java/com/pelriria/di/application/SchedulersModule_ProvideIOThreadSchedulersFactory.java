/*
 * Adapts SchedulersModule.provideIOThreadSchedulers to the Factory interface. get() delegates to
 * the module and turns a null result into a NullPointerException, while the static proxy calls the
 * module without that check.
 */
package com.pelriria.di.application;

import com.pelriria.support.schedulers.ThreadSchedulers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SchedulersModule_ProvideIOThreadSchedulersFactory implements Factory<ThreadSchedulers> {
  private final SchedulersModule module;

  public SchedulersModule_ProvideIOThreadSchedulersFactory(final SchedulersModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ThreadSchedulers get() {
    // Nothing is cached here: every call reaches the module, which builds a new
    // IOThreadSchedulers.
    return Preconditions.checkNotNull(module.provideIOThreadSchedulers(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ThreadSchedulers> create(final SchedulersModule module) {
    return new SchedulersModule_ProvideIOThreadSchedulersFactory(module);
  }

  /**
   * This method simply returns the result of
   * {@link SchedulersModule#provideIOThreadSchedulers()}.
   */
  public static ThreadSchedulers proxyProvideIOThreadSchedulers(final SchedulersModule instance) {
    // Unlike get(), this lets a null return pass through.
    return instance.provideIOThreadSchedulers();
  }
}
