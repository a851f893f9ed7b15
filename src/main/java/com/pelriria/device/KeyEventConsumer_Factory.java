/*
 * Builds KeyEventConsumer instances from five providers: shortcut repository, running-app tracker,
 * dispatcher, system keyboard consumer and resolve-info helper. Each dependency is fetched from
 * its provider when get() is called, not when the factory is created. Scoping is not handled here:
 * every get() returns a new consumer.
 */
package com.pelriria.device;

import com.pelriria.application.RunningAppTracker;
import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.util.ResolveInfoUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KeyEventConsumer_Factory implements Factory<KeyEventConsumer> {
  private final Provider<KeyboardShortcutRepository> shortcutRepositoryProvider;
  private final Provider<RunningAppTracker> runningAppTrackerProvider;
  private final Provider<GrandCentralDispatch> grandCentralDispatchProvider;
  private final Provider<SystemKeyboardConsumer> systemKeyboardConsumerProvider;
  private final Provider<ResolveInfoUtil> resolveInfoUtilProvider;

  public KeyEventConsumer_Factory(
      Provider<KeyboardShortcutRepository> shortcutRepositoryProvider,
      Provider<RunningAppTracker> runningAppTrackerProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider,
      Provider<SystemKeyboardConsumer> systemKeyboardConsumerProvider,
      Provider<ResolveInfoUtil> resolveInfoUtilProvider) {
    // These null checks run only when assertions are enabled; otherwise a null provider fails
    // later, inside get().
    assert shortcutRepositoryProvider != null;
    this.shortcutRepositoryProvider = shortcutRepositoryProvider;
    assert runningAppTrackerProvider != null;
    this.runningAppTrackerProvider = runningAppTrackerProvider;
    assert grandCentralDispatchProvider != null;
    this.grandCentralDispatchProvider = grandCentralDispatchProvider;
    assert systemKeyboardConsumerProvider != null;
    this.systemKeyboardConsumerProvider = systemKeyboardConsumerProvider;
    assert resolveInfoUtilProvider != null;
    this.resolveInfoUtilProvider = resolveInfoUtilProvider;
  }

  @Override
  public KeyEventConsumer get() {
    // The arguments follow the consumer's constructor order. Each new consumer's constructor calls
    // setupSubscriptions, which initializes the repository and subscribes to its change stream. So
    // each call here repeats that initialization and adds one more subscription.
    return new KeyEventConsumer(
        shortcutRepositoryProvider.get(),
        runningAppTrackerProvider.get(),
        grandCentralDispatchProvider.get(),
        systemKeyboardConsumerProvider.get(),
        resolveInfoUtilProvider.get());
  }

  public static Factory<KeyEventConsumer> create(
      Provider<KeyboardShortcutRepository> shortcutRepositoryProvider,
      Provider<RunningAppTracker> runningAppTrackerProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider,
      Provider<SystemKeyboardConsumer> systemKeyboardConsumerProvider,
      Provider<ResolveInfoUtil> resolveInfoUtilProvider) {
    // Creates a factory with the providers stored unchanged.
    return new KeyEventConsumer_Factory(
        shortcutRepositoryProvider,
        runningAppTrackerProvider,
        grandCentralDispatchProvider,
        systemKeyboardConsumerProvider,
        resolveInfoUtilProvider);
  }
}
