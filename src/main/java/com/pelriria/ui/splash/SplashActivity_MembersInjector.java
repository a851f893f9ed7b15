/*
 * Writes SplashActivity's presenter and resourceUtil fields from two providers. injectMembers sets
 * both, presenter first, after rejecting a null activity, while injectPresenter and
 * injectResourceUtil each set one field and skip that check.
 */
package com.pelriria.ui.splash;

import com.pelriria.di.application.ResourceUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the splash activity's presenter and resource helper from the given providers.
 */
public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<SplashPresenter> presenterProvider;

  private final Provider<ResourceUtil> resourceUtilProvider;

  public SplashActivity_MembersInjector(
      Provider<SplashPresenter> presenterProvider, Provider<ResourceUtil> resourceUtilProvider) {
    // These asserts check only when assertions are enabled, so they are no guarantee at run time.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert resourceUtilProvider != null;
    this.resourceUtilProvider = resourceUtilProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<SplashPresenter> presenterProvider, Provider<ResourceUtil> resourceUtilProvider) {
    return new SplashActivity_MembersInjector(presenterProvider, resourceUtilProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again; whether the activity gets a shared or a fresh object
    // depends on how the provider is scoped.
    instance.presenter = presenterProvider.get();
    instance.resourceUtil = resourceUtilProvider.get();
  }

  public static void injectPresenter(
      SplashActivity instance, Provider<SplashPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectResourceUtil(
      SplashActivity instance, Provider<ResourceUtil> resourceUtilProvider) {
    instance.resourceUtil = resourceUtilProvider.get();
  }
}
