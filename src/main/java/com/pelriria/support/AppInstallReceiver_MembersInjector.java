/*
 * Dagger MembersInjector that fills the two field-injected members of AppInstallReceiver from
 * providers. injectMembers sets both fields, taking a fresh value from each provider every time it
 * runs, while the two static helpers each set one field from a provider they are given.
 */
package com.pelriria.support;

import com.pelriria.interactor.HandleAppInstall;
import com.pelriria.interactor.InstallEventFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppInstallReceiver_MembersInjector implements MembersInjector<AppInstallReceiver> {
  private final Provider<HandleAppInstall> handleAppInstallProvider;

  private final Provider<InstallEventFactory> installEventFactoryProvider;

  public AppInstallReceiver_MembersInjector(Provider<HandleAppInstall> handleAppInstallProvider,
      Provider<InstallEventFactory> installEventFactoryProvider) {  
    assert handleAppInstallProvider != null;
    this.handleAppInstallProvider = handleAppInstallProvider;
    assert installEventFactoryProvider != null;
    this.installEventFactoryProvider = installEventFactoryProvider;
  }

  public static MembersInjector<AppInstallReceiver> create(
      Provider<HandleAppInstall> handleAppInstallProvider,
      Provider<InstallEventFactory> installEventFactoryProvider) {  
      return new AppInstallReceiver_MembersInjector(handleAppInstallProvider, installEventFactoryProvider);
  }

  @Override
  public void injectMembers(AppInstallReceiver instance) {  
    // A null receiver is rejected with an explicit message before either provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.handleAppInstall = handleAppInstallProvider.get();
    instance.installEventFactory = installEventFactoryProvider.get();
  }

  /**
   * Unlike injectMembers, the static helpers do no null check, so a null instance fails with a
   * plain NullPointerException on the field write.
   */
  public static void injectHandleAppInstall(AppInstallReceiver instance, Provider<HandleAppInstall> handleAppInstallProvider) {
    instance.handleAppInstall = handleAppInstallProvider.get();
  }

  public static void injectInstallEventFactory(AppInstallReceiver instance, Provider<InstallEventFactory> installEventFactoryProvider) {
    instance.installEventFactory = installEventFactoryProvider.get();
  }
}
