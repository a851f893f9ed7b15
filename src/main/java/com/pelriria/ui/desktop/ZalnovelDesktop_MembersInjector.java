/*
 * Fills the two injected fields of an existing ZalnovelDesktop from its providers. injectMembers
 * rejects a null instance and then sets both fields. Each static helper sets one field and skips
 * the null check, so a null instance there fails with a plain NullPointerException on the field
 * write. Both fields must be visible to this class, so they cannot be private.
 */
package com.pelriria.ui.desktop;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ZalnovelDesktop_MembersInjector implements MembersInjector<ZalnovelDesktop> {
  private final Provider<DesktopPresenter> desktopPresenterProvider;

  private final Provider<DesktopAppAdapter> desktopIconAdapterProvider;

  public ZalnovelDesktop_MembersInjector(
      Provider<DesktopPresenter> desktopPresenterProvider,
      Provider<DesktopAppAdapter> desktopIconAdapterProvider) {
    assert desktopPresenterProvider != null;
    this.desktopPresenterProvider = desktopPresenterProvider;
    assert desktopIconAdapterProvider != null;
    this.desktopIconAdapterProvider = desktopIconAdapterProvider;
  }

  public static MembersInjector<ZalnovelDesktop> create(
      Provider<DesktopPresenter> desktopPresenterProvider,
      Provider<DesktopAppAdapter> desktopIconAdapterProvider) {
    return new ZalnovelDesktop_MembersInjector(desktopPresenterProvider, desktopIconAdapterProvider);
  }

  @Override
  public void injectMembers(ZalnovelDesktop instance) {
    // A null instance fails here with a clear message rather than at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection draws fresh values from the providers. Injecting twice can replace the
    // presenter and adapter with other instances, depending on provider scoping.
    instance.desktopPresenter = desktopPresenterProvider.get();
    instance.desktopIconAdapter = desktopIconAdapterProvider.get();
  }

  public static void injectDesktopPresenter(
      ZalnovelDesktop instance, Provider<DesktopPresenter> desktopPresenterProvider) {
    instance.desktopPresenter = desktopPresenterProvider.get();
  }

  public static void injectDesktopIconAdapter(
      ZalnovelDesktop instance, Provider<DesktopAppAdapter> desktopIconAdapterProvider) {
    instance.desktopIconAdapter = desktopIconAdapterProvider.get();
  }
}
