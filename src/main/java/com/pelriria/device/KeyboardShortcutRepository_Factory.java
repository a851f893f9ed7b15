/*
 * Builds KeyboardShortcutRepository for dependency injection from a schedulers provider and a
 * dispatcher provider. Each get() asks both providers again and constructs a new repository, so
 * whether one instance is shared depends on how the providers and scope are wired.
 */
package com.pelriria.device;

import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.support.schedulers.ThreadSchedulers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KeyboardShortcutRepository_Factory implements Factory<KeyboardShortcutRepository> {
  private final Provider<ThreadSchedulers> threadSchedulersProvider;

  private final Provider<GrandCentralDispatch> grandCentralDispatchProvider;

  public KeyboardShortcutRepository_Factory(
      Provider<ThreadSchedulers> threadSchedulersProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider) {
    // These checks run only when assertions are enabled. With assertions off, a null provider
    // fails later, inside get().
    assert threadSchedulersProvider != null;
    this.threadSchedulersProvider = threadSchedulersProvider;
    assert grandCentralDispatchProvider != null;
    this.grandCentralDispatchProvider = grandCentralDispatchProvider;
  }

  @Override
  public KeyboardShortcutRepository get() {
    return new KeyboardShortcutRepository(threadSchedulersProvider.get(), grandCentralDispatchProvider.get());
  }

  public static Factory<KeyboardShortcutRepository> create(
      Provider<ThreadSchedulers> threadSchedulersProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider) {
    // Wraps the providers without calling either of them yet.
    return new KeyboardShortcutRepository_Factory(threadSchedulersProvider, grandCentralDispatchProvider);
  }

  /** Proxies {@link KeyboardShortcutRepository#KeyboardShortcutRepository} .*/
  public static KeyboardShortcutRepository newKeyboardShortcutRepository(
      ThreadSchedulers threadSchedulers, GrandCentralDispatch grandCentralDispatch) {
    // Constructs directly from the given values and bypasses the providers.
    return new KeyboardShortcutRepository(threadSchedulers, grandCentralDispatch);
  }
}
