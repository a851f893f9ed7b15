/*
 * Builds NotificationAdapter instances for dagger. Each get() asks every provider for a fresh
 * value and passes the Context, presenter and dispatcher to the adapter's constructor. It then
 * runs the members injector over that new object, so field and method injection always follows
 * construction. create is a static shortcut that only wraps the constructor.
 */
package com.pelriria.apps.notificationpanel.notificationlist;

import com.pelriria.dispatch.GrandCentralDispatch;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class NotificationAdapter_Factory implements Factory<NotificationAdapter> {
  private final MembersInjector<NotificationAdapter> notificationAdapterMembersInjector;

  private final Provider<android.content.Context> contextProvider;

  private final Provider<NotificationsListPresenter> notificationsListPresenterProvider;

  private final Provider<GrandCentralDispatch> grandCentralDispatchProvider;

  /**
   * The argument order must match the providers that get() reads: injector first, then context,
   * presenter and dispatcher.
   */
  public NotificationAdapter_Factory(
      MembersInjector<NotificationAdapter> notificationAdapterMembersInjector,
      Provider<android.content.Context> contextProvider,
      Provider<NotificationsListPresenter> notificationsListPresenterProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider) {
    // These asserts only run when Java assertions are enabled. Otherwise a null provider is
    // stored, and the NullPointerException comes later, at get().
    assert notificationAdapterMembersInjector != null;
    this.notificationAdapterMembersInjector = notificationAdapterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert notificationsListPresenterProvider != null;
    this.notificationsListPresenterProvider = notificationsListPresenterProvider;
    assert grandCentralDispatchProvider != null;
    this.grandCentralDispatchProvider = grandCentralDispatchProvider;
  }

  @Override
  public NotificationAdapter get() {
    // The adapter is built first and then handed to injectMembers, which injects its members and
    // returns the same instance.
    return MembersInjectors.injectMembers(
        notificationAdapterMembersInjector,
        new NotificationAdapter(
            contextProvider.get(),
            notificationsListPresenterProvider.get(),
            grandCentralDispatchProvider.get()));
  }

  public static Factory<NotificationAdapter> create(
      MembersInjector<NotificationAdapter> notificationAdapterMembersInjector,
      Provider<android.content.Context> contextProvider,
      Provider<NotificationsListPresenter> notificationsListPresenterProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider) {
    return new NotificationAdapter_Factory(
        notificationAdapterMembersInjector,
        contextProvider,
        notificationsListPresenterProvider,
        grandCentralDispatchProvider);
  }
}
