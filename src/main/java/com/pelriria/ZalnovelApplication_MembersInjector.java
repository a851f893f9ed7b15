/*
 * Fills the four injected fields of a ZalnovelApplication from Dagger providers. create wraps the
 * providers in a new injector, and injectMembers pulls one value from each provider and assigns
 * it. The static inject methods each set a single field from a given provider. Fields are written
 * directly, so they must stay non-private and this class must stay in the same package.
 */
package com.pelriria;

import com.pelriria.controls.DisplayController;
import com.pelriria.dispatch.FrameworkMessenger;
import com.pelriria.dispatch.SystemMessenger;
import com.pelriria.interactor.HandleAppInstall;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ZalnovelApplication_MembersInjector implements MembersInjector<ZalnovelApplication> {
  private final Provider<HandleAppInstall> handleAppInstallProvider;
  private final Provider<FrameworkMessenger> frameworkMessengerProvider;
  private final Provider<SystemMessenger> systemMessengerProvider;
  private final Provider<DisplayController> displayControllerProvider;

  public ZalnovelApplication_MembersInjector(
      Provider<HandleAppInstall> handleAppInstallProvider,
      Provider<FrameworkMessenger> frameworkMessengerProvider,
      Provider<SystemMessenger> systemMessengerProvider,
      Provider<DisplayController> displayControllerProvider) {
    // These checks run only with assertions enabled; otherwise a null provider is stored and fails
    // later, in injectMembers.
    assert handleAppInstallProvider != null;
    this.handleAppInstallProvider = handleAppInstallProvider;
    assert frameworkMessengerProvider != null;
    this.frameworkMessengerProvider = frameworkMessengerProvider;
    assert systemMessengerProvider != null;
    this.systemMessengerProvider = systemMessengerProvider;
    assert displayControllerProvider != null;
    this.displayControllerProvider = displayControllerProvider;
  }

  public static MembersInjector<ZalnovelApplication> create(
      Provider<HandleAppInstall> handleAppInstallProvider,
      Provider<FrameworkMessenger> frameworkMessengerProvider,
      Provider<SystemMessenger> systemMessengerProvider,
      Provider<DisplayController> displayControllerProvider) {
    return new ZalnovelApplication_MembersInjector(
        handleAppInstallProvider,
        frameworkMessengerProvider,
        systemMessengerProvider,
        displayControllerProvider);
  }

  @Override
  public void injectMembers(ZalnovelApplication instance) {
    // Rejects null explicitly, so the failure message names the cause.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get is called on every injection, in this order.
    instance.handleAppInstall = handleAppInstallProvider.get();
    instance.frameworkMessenger = frameworkMessengerProvider.get();
    instance.systemMessenger = systemMessengerProvider.get();
    instance.displayController = displayControllerProvider.get();
  }

  /**
   * Unlike injectMembers, these single-field helpers do no null check on instance, so null gives a
   * NullPointerException at the assignment.
   */
  public static void injectHandleAppInstall(
      ZalnovelApplication instance, Provider<HandleAppInstall> handleAppInstallProvider) {
    instance.handleAppInstall = handleAppInstallProvider.get();
  }

  public static void injectFrameworkMessenger(
      ZalnovelApplication instance, Provider<FrameworkMessenger> frameworkMessengerProvider) {
    instance.frameworkMessenger = frameworkMessengerProvider.get();
  }

  public static void injectSystemMessenger(
      ZalnovelApplication instance, Provider<SystemMessenger> systemMessengerProvider) {
    instance.systemMessenger = systemMessengerProvider.get();
  }

  public static void injectDisplayController(
      ZalnovelApplication instance, Provider<DisplayController> displayControllerProvider) {
    instance.displayController = displayControllerProvider.get();
  }
}
