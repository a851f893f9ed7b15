/*
 * Sets the presenter field of a ZalnovelDesktopTopBarImpl from a Provider, asking the provider
 * afresh on every injection.
 */
package com.pelriria.controls.topbar;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets mZalnovelTopBarPresenter on an existing ZalnovelDesktopTopBarImpl from the supplied provider.
 */
public final class ZalnovelDesktopTopBar_ZalnovelDesktopTopBarImpl_MembersInjector
    implements MembersInjector<ZalnovelDesktopTopBar.ZalnovelDesktopTopBarImpl> {
  private final Provider<ZalnovelTopBarPresenter> mZalnovelTopBarPresenterProvider;

  public ZalnovelDesktopTopBar_ZalnovelDesktopTopBarImpl_MembersInjector(
      Provider<ZalnovelTopBarPresenter> mZalnovelTopBarPresenterProvider) {
    // The assert only runs when assertions are enabled, so otherwise a null provider surfaces at
    // the first injection.
    assert mZalnovelTopBarPresenterProvider != null;
    this.mZalnovelTopBarPresenterProvider = mZalnovelTopBarPresenterProvider;
  }

  public static MembersInjector<ZalnovelDesktopTopBar.ZalnovelDesktopTopBarImpl> create(
      Provider<ZalnovelTopBarPresenter> mZalnovelTopBarPresenterProvider) {
    return new ZalnovelDesktopTopBar_ZalnovelDesktopTopBarImpl_MembersInjector(
        mZalnovelTopBarPresenterProvider);
  }

  @Override
  public void injectMembers(ZalnovelDesktopTopBar.ZalnovelDesktopTopBarImpl instance) {
    // Null is rejected explicitly here; the static method below has no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mZalnovelTopBarPresenter = mZalnovelTopBarPresenterProvider.get();
  }

  public static void injectMZalnovelTopBarPresenter(
      ZalnovelDesktopTopBar.ZalnovelDesktopTopBarImpl instance,
      Provider<ZalnovelTopBarPresenter> mZalnovelTopBarPresenterProvider) {
    instance.mZalnovelTopBarPresenter = mZalnovelTopBarPresenterProvider.get();
  }
}
