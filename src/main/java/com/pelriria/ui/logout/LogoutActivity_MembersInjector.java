/*
 * Sets LogoutActivity's controller field from a provider. injectMembers rejects a null activity,
 * while injectController does no check, so a null instance there fails with a plain
 * NullPointerException.
 */
package com.pelriria.ui.logout;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LogoutActivity_MembersInjector implements MembersInjector<LogoutActivity> {
  private final Provider<LogoutController> controllerProvider;

  public LogoutActivity_MembersInjector(Provider<LogoutController> controllerProvider) {
    assert controllerProvider != null;
    this.controllerProvider = controllerProvider;
  }

  public static MembersInjector<LogoutActivity> create(
      Provider<LogoutController> controllerProvider) {
    return new LogoutActivity_MembersInjector(controllerProvider);
  }

  @Override
  public void injectMembers(LogoutActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A new value is drawn from the provider on each injection.
    instance.controller = controllerProvider.get();
  }

  public static void injectController(
      LogoutActivity instance, Provider<LogoutController> controllerProvider) {
    instance.controller = controllerProvider.get();
  }
}
