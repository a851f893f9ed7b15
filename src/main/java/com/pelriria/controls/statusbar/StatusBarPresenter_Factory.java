/*
 * Dagger factory that builds a StatusBarPresenter from six providers. The constructor or create
 * stores the providers. Each get call then asks every provider for a value and passes the six
 * results, in constructor order, to a new presenter. Nothing is cached here, so whether repeated
 * get calls share dependencies depends only on the providers passed in.
 */
package com.pelriria.controls.statusbar;

import com.pelriria.apps.notificationpanel.notificationlist.NotificationRepository;
import com.pelriria.data.SystemRepository;
import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.support.schedulers.ThreadSchedulers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatusBarPresenter_Factory implements Factory<StatusBarPresenter> {
  private final Provider<StatusBarScreen> screenProvider;

  private final Provider<SystemRepository> systemRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ThreadSchedulers> threadSchedulerProvider;

  private final Provider<StatusViewModelMapper> viewModelMapperProvider;

  private final Provider<GrandCentralDispatch> grandCentralDispatchProvider;

  public StatusBarPresenter_Factory(
      Provider<StatusBarScreen> screenProvider,
      Provider<SystemRepository> systemRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ThreadSchedulers> threadSchedulerProvider,
      Provider<StatusViewModelMapper> viewModelMapperProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails with a NullPointerException on the first get.
    assert screenProvider != null;
    this.screenProvider = screenProvider;
    assert systemRepositoryProvider != null;
    this.systemRepositoryProvider = systemRepositoryProvider;
    assert notificationRepositoryProvider != null;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    assert threadSchedulerProvider != null;
    this.threadSchedulerProvider = threadSchedulerProvider;
    assert viewModelMapperProvider != null;
    this.viewModelMapperProvider = viewModelMapperProvider;
    assert grandCentralDispatchProvider != null;
    this.grandCentralDispatchProvider = grandCentralDispatchProvider;
  }

  @Override
  public StatusBarPresenter get() {
    // Calls each provider once per invocation, in argument order, so providers that create new
    // objects give each presenter its own fresh dependencies.
    return new StatusBarPresenter(
        screenProvider.get(),
        systemRepositoryProvider.get(),
        notificationRepositoryProvider.get(),
        threadSchedulerProvider.get(),
        viewModelMapperProvider.get(),
        grandCentralDispatchProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, returned as the Factory interface so callers
   * need not depend on this concrete class.
   */
  public static Factory<StatusBarPresenter> create(
      Provider<StatusBarScreen> screenProvider,
      Provider<SystemRepository> systemRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ThreadSchedulers> threadSchedulerProvider,
      Provider<StatusViewModelMapper> viewModelMapperProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider) {
    return new StatusBarPresenter_Factory(
        screenProvider,
        systemRepositoryProvider,
        notificationRepositoryProvider,
        threadSchedulerProvider,
        viewModelMapperProvider,
        grandCentralDispatchProvider);
  }
}
