/*
 * Factory that yields NotificationsListScreen by calling
 * NotificationModule.provideNotificationScreen. get rejects a null result. create wraps a module,
 * and the static proxy calls the module directly.
 */
package com.pelriria.apps.notificationpanel.di;

import com.pelriria.apps.notificationpanel.notificationlist.NotificationsListScreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationModule_ProvideNotificationScreenFactory
    implements Factory<NotificationsListScreen> {
  private final NotificationModule module;

  public NotificationModule_ProvideNotificationScreenFactory(NotificationModule module) {
    // Enforced only with assertions enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public NotificationsListScreen get() {
    // A null from the module becomes a NullPointerException with this message, since the provider
    // method is not marked nullable.
    return Preconditions.checkNotNull(
        module.provideNotificationScreen(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationsListScreen> create(NotificationModule module) {
    return new NotificationModule_ProvideNotificationScreenFactory(module);
  }

  /** Proxies {@link NotificationModule#provideNotificationScreen()}. */
  public static NotificationsListScreen proxyProvideNotificationScreen(NotificationModule instance) {
    // Returns the raw result, so null passes through here unchecked.
    return instance.provideNotificationScreen();
  }
}
