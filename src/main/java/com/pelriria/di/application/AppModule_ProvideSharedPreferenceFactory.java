/*
 * Supplies the general SharedPreferences for Dagger by passing an Application from its provider to
 * AppModule.provideSharedPreference(). Unlike the settings preferences factory, its dependency is
 * typed as Application, even though the field is named contextProvider.
 */
package com.pelriria.di.application;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSharedPreferenceFactory implements Factory<SharedPreferences> {
  private final AppModule module;

  private final Provider<Application> contextProvider;

  public AppModule_ProvideSharedPreferenceFactory(AppModule module, Provider<Application> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // Each get() resolves the Application again and calls the module; a null result throws
    // NullPointerException with the message shown.
    return Preconditions.checkNotNull(
        module.provideSharedPreference(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(AppModule module, Provider<Application> contextProvider) {
    return new AppModule_ProvideSharedPreferenceFactory(module, contextProvider);
  }

  /** Proxies {@link AppModule#provideSharedPreference(Application)} */
  public static SharedPreferences proxyProvideSharedPreference(AppModule instance, Application context) {
    return instance.provideSharedPreference(context);
  }
}
