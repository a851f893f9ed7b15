/*
 * Dagger factory that builds a NotificationsListPresenter on every get(). It pulls the screen,
 * repository, schedulers, dispatcher, mapper and diff calculator from their providers in the order
 * the presenter's constructor expects. The factory does not cache anything; whether the presenter
 * is shared within its view scope depends on the component that wraps this factory. create is a
 * static shortcut that only wraps the constructor.
 */
package com.pelriria.apps.notificationpanel.notificationlist;

import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.support.schedulers.ThreadSchedulers;
import com.pelriria.util.DiffCalculator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationsListPresenter_Factory
    implements Factory<NotificationsListPresenter> {
  private final Provider<NotificationsListScreen> notificationsListScreenProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  /**
   * Supplies the scheduler pair that the presenter reads for subscribeOn and observeOn.
   */
  private final Provider<ThreadSchedulers> threadSchedulerProvider;

  private final Provider<GrandCentralDispatch> grandCentralDispatchProvider;

  private final Provider<NotificationViewModelMapper> viewModelMapperProvider;

  private final Provider<DiffCalculator> diffCalculatorProvider;

  /**
   * The six providers are stored exactly as given, and each must be non-null for get() to succeed.
   */
  public NotificationsListPresenter_Factory(
      Provider<NotificationsListScreen> notificationsListScreenProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ThreadSchedulers> threadSchedulerProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider,
      Provider<NotificationViewModelMapper> viewModelMapperProvider,
      Provider<DiffCalculator> diffCalculatorProvider) {
    // These asserts run only when Java assertions are enabled. Otherwise a null provider fails
    // later, with a NullPointerException inside get().
    assert notificationsListScreenProvider != null;
    this.notificationsListScreenProvider = notificationsListScreenProvider;
    assert notificationRepositoryProvider != null;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    assert threadSchedulerProvider != null;
    this.threadSchedulerProvider = threadSchedulerProvider;
    assert grandCentralDispatchProvider != null;
    this.grandCentralDispatchProvider = grandCentralDispatchProvider;
    assert viewModelMapperProvider != null;
    this.viewModelMapperProvider = viewModelMapperProvider;
    assert diffCalculatorProvider != null;
    this.diffCalculatorProvider = diffCalculatorProvider;
  }

  @Override
  public NotificationsListPresenter get() {
    // The argument order must match the presenter's constructor: screen, repository, schedulers,
    // dispatcher, mapper, then diff calculator.
    return new NotificationsListPresenter(
        notificationsListScreenProvider.get(),
        notificationRepositoryProvider.get(),
        threadSchedulerProvider.get(),
        grandCentralDispatchProvider.get(),
        viewModelMapperProvider.get(),
        diffCalculatorProvider.get());
  }

  /**
   * Returns a new factory on every call, with no caching.
   */
  public static Factory<NotificationsListPresenter> create(
      Provider<NotificationsListScreen> notificationsListScreenProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ThreadSchedulers> threadSchedulerProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider,
      Provider<NotificationViewModelMapper> viewModelMapperProvider,
      Provider<DiffCalculator> diffCalculatorProvider) {
    return new NotificationsListPresenter_Factory(
        notificationsListScreenProvider,
        notificationRepositoryProvider,
        threadSchedulerProvider,
        grandCentralDispatchProvider,
        viewModelMapperProvider,
        diffCalculatorProvider);
  }
}
