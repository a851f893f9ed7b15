/*
 * Dagger factory that serves the Context from NotificationModule.provideContext(). get() asks the
 * module on every call and throws a NullPointerException with the message below if it returns
 * null. proxyProvideContext calls the module directly, without that check.
 */
package com.pelriria.apps.notificationpanel.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationModule_ProvideContextFactory implements Factory<Context> {
  private final NotificationModule module;

  public NotificationModule_ProvideContextFactory(NotificationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(NotificationModule module) {
    return new NotificationModule_ProvideContextFactory(module);
  }

  /** Proxies {@link NotificationModule#provideContext()} */
  public static Context proxyProvideContext(NotificationModule instance) {
    return instance.provideContext();
  }
}
