/*
 * Dagger members injector that fills StatusBarView's presenter field from a provider.
 * injectMembers rejects a null view with a clear message, while the static injectPresenter does no
 * check and fails on null when it writes the field.
 */
package com.pelriria.controls.statusbar;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatusBarView_MembersInjector implements MembersInjector<StatusBarView> {
  private final Provider<StatusBarPresenter> presenterProvider;

  public StatusBarView_MembersInjector(Provider<StatusBarPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<StatusBarView> create(
      Provider<StatusBarPresenter> presenterProvider) {
    return new StatusBarView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(StatusBarView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get on every injection, so the provider's scoping decides whether views share one
    // presenter.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      StatusBarView instance, Provider<StatusBarPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
