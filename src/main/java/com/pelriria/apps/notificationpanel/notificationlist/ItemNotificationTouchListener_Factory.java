/*
 * Dagger factory for the touch listener. create() and the constructor store the member injector
 * and the presenter provider, and each later get() uses them.
 */
package com.pelriria.apps.notificationpanel.notificationlist;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory. Every get() builds a new touch listener from the presenter provider, then runs
 * member injection on it.
 */
public final class ItemNotificationTouchListener_Factory implements Factory<ItemNotificationTouchListener> {
  private final MembersInjector<ItemNotificationTouchListener> itemNotificationTouchListenerMembersInjector;

  private final Provider<NotificationsListPresenter> presenterProvider;

  public ItemNotificationTouchListener_Factory(
      MembersInjector<ItemNotificationTouchListener> itemNotificationTouchListenerMembersInjector,
      Provider<NotificationsListPresenter> presenterProvider) {
    // Asserts run only when the runtime enables assertions, so otherwise a null argument passes
    // these lines unchecked.
    assert itemNotificationTouchListenerMembersInjector != null;
    this.itemNotificationTouchListenerMembersInjector = itemNotificationTouchListenerMembersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public ItemNotificationTouchListener get() {
    // presenterProvider.get() runs on every call, so whether listeners share a presenter depends
    // on how that provider is scoped; injectMembers returns the same instance it was given.
    return MembersInjectors.injectMembers(
        itemNotificationTouchListenerMembersInjector,
        new ItemNotificationTouchListener(presenterProvider.get()));
  }

  public static Factory<ItemNotificationTouchListener> create(
      MembersInjector<ItemNotificationTouchListener> itemNotificationTouchListenerMembersInjector,
      Provider<NotificationsListPresenter> presenterProvider) {
    return new ItemNotificationTouchListener_Factory(
        itemNotificationTouchListenerMembersInjector, presenterProvider);
  }
}
