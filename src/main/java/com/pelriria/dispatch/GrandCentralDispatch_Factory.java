/*
 * Creates a GrandCentralDispatch from a ThreadSchedulers provider, calling that provider and
 * building a new dispatcher with its own fresh relay on each get().
 */
package com.pelriria.dispatch;

import com.pelriria.support.schedulers.ThreadSchedulers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GrandCentralDispatch_Factory implements Factory<GrandCentralDispatch> {
  private final Provider<ThreadSchedulers> threadSchedulersProvider;

  public GrandCentralDispatch_Factory(Provider<ThreadSchedulers> threadSchedulersProvider) {
    // Takes effect only with assertions enabled; otherwise a null provider fails at get().
    assert threadSchedulersProvider != null;
    this.threadSchedulersProvider = threadSchedulersProvider;
  }

  @Override
  public GrandCentralDispatch get() {
    return new GrandCentralDispatch(threadSchedulersProvider.get());
  }

  public static Factory<GrandCentralDispatch> create(Provider<ThreadSchedulers> threadSchedulersProvider) {
    return new GrandCentralDispatch_Factory(threadSchedulersProvider);
  }
}
