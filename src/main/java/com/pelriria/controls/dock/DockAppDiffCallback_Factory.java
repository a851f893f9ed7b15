/*
 * Dagger factory for DockAppDiffCallback. Each get builds a new instance from the provided thread
 * schedulers, then runs the members injector on it before returning it.
 */
package com.pelriria.controls.dock;

import com.pelriria.support.schedulers.ThreadSchedulers;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DockAppDiffCallback_Factory implements Factory<DockAppDiffCallback> {
  private final MembersInjector<DockAppDiffCallback> dockAppDiffCallbackMembersInjector;

  private final Provider<ThreadSchedulers> threadSchedulersProvider;

  public DockAppDiffCallback_Factory(
      MembersInjector<DockAppDiffCallback> dockAppDiffCallbackMembersInjector,
      Provider<ThreadSchedulers> threadSchedulersProvider) {
    // Assertions run only when enabled, so a null argument may go unnoticed until get is called.
    assert dockAppDiffCallbackMembersInjector != null;
    this.dockAppDiffCallbackMembersInjector = dockAppDiffCallbackMembersInjector;
    assert threadSchedulersProvider != null;
    this.threadSchedulersProvider = threadSchedulersProvider;
  }

  @Override
  public DockAppDiffCallback get() {
    // injectMembers applies field and method injection to the new instance and returns that same
    // instance.
    return MembersInjectors.injectMembers(
        dockAppDiffCallbackMembersInjector,
        new DockAppDiffCallback(threadSchedulersProvider.get()));
  }

  /**
   * Wraps the given injector and provider without calling either; they are resolved only when get
   * runs.
   */
  public static Factory<DockAppDiffCallback> create(
      MembersInjector<DockAppDiffCallback> dockAppDiffCallbackMembersInjector,
      Provider<ThreadSchedulers> threadSchedulersProvider) {
    return new DockAppDiffCallback_Factory(
        dockAppDiffCallbackMembersInjector, threadSchedulersProvider);
  }
}
