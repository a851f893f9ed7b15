/*
 * Dagger MembersInjector that sets NotificationService's notificationRepository and
 * grandCentralDispatch fields from two providers. injectMembers rejects a null service with
 * NullPointerException, then assigns both fields, repository first. Each of the two static methods
 * sets just one field and does no null check.
 */
package com.pelriria.support;

import com.pelriria.apps.notificationpanel.notificationlist.NotificationRepository;
import com.pelriria.dispatch.GrandCentralDispatch;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationService_MembersInjector
    implements MembersInjector<NotificationService> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<GrandCentralDispatch> grandCentralDispatchProvider;

  public NotificationService_MembersInjector(
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider) {
    assert notificationRepositoryProvider != null;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    assert grandCentralDispatchProvider != null;
    this.grandCentralDispatchProvider = grandCentralDispatchProvider;
  }

  public static MembersInjector<NotificationService> create(
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider) {
    return new NotificationService_MembersInjector(
        notificationRepositoryProvider, grandCentralDispatchProvider);
  }

  @Override
  public void injectMembers(NotificationService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call pulls a value from each provider again, so injecting the same service twice
    // replaces both fields with whatever the providers return at that moment.
    instance.notificationRepository = notificationRepositoryProvider.get();
    instance.grandCentralDispatch = grandCentralDispatchProvider.get();
  }

  /**
   * Sets only notificationRepository and leaves grandCentralDispatch untouched.
   */
  public static void injectNotificationRepository(
      NotificationService instance,
      Provider<NotificationRepository> notificationRepositoryProvider) {
    instance.notificationRepository = notificationRepositoryProvider.get();
  }

  public static void injectGrandCentralDispatch(
      NotificationService instance, Provider<GrandCentralDispatch> grandCentralDispatchProvider) {
    instance.grandCentralDispatch = grandCentralDispatchProvider.get();
  }
}
