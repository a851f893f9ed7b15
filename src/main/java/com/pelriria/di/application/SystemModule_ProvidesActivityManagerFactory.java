/*
 * Supplies the ActivityManager for Dagger by passing a Context from its provider to
 * SystemModule.providesActivityManager(). Its dependency is typed as Context, while the location
 * manager factory in the same module takes an Application.
 */
package com.pelriria.di.application;

import android.app.ActivityManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemModule_ProvidesActivityManagerFactory implements Factory<ActivityManager> {
  private final SystemModule module;

  private final Provider<Context> contextProvider;

  public SystemModule_ProvidesActivityManagerFactory(SystemModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ActivityManager get() {
    // Each get() resolves the Context and calls the module again; if the module returns null, this
    // throws NullPointerException with the message shown.
    return Preconditions.checkNotNull(
        module.providesActivityManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ActivityManager> create(SystemModule module, Provider<Context> contextProvider) {
    return new SystemModule_ProvidesActivityManagerFactory(module, contextProvider);
  }

  /** Proxies {@link SystemModule#providesActivityManager(Context)} */
  public static ActivityManager proxyProvidesActivityManager(SystemModule instance, Context context) {
    return instance.providesActivityManager(context);
  }
}
