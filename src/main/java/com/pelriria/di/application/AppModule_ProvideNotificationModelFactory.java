/*
 * Dagger factory that gets a NotificationRepository by calling
 * AppModule.provideNotificationModel(), which makes a new instance on each call. Keeping a single
 * instance relies on the component's application-scope caching, not on this class.
 */
package com.pelriria.di.application;

import com.pelriria.apps.notificationpanel.notificationlist.NotificationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideNotificationModelFactory
    implements Factory<NotificationRepository> {
  private final AppModule module;

  public AppModule_ProvideNotificationModelFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public NotificationRepository get() {
    // A null result turns into a NullPointerException with the fixed message.
    return Preconditions.checkNotNull(
        module.provideNotificationModel(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationRepository> create(AppModule module) {
    return new AppModule_ProvideNotificationModelFactory(module);
  }

  /** Proxies {@link AppModule#provideNotificationModel} */
  public static NotificationRepository proxyProvideNotificationModel(AppModule instance) {
    return instance.provideNotificationModel();
  }
}
