/*
 * Dagger members injector that fills ProgressDialogImpl's package-visible progressDialogPresenter
 * field, taking a new value from the provider on every injection.
 */
package com.pelriria.apps.progressdialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProgressDialogImpl_MembersInjector implements MembersInjector<ProgressDialogImpl> {
  private final Provider<ProgressDialogPresenter> progressDialogPresenterProvider;

  public ProgressDialogImpl_MembersInjector(Provider<ProgressDialogPresenter> progressDialogPresenterProvider) {
    // This assert runs only when the JVM has assertions enabled; otherwise a null provider first
    // fails when get is called on it.
    assert progressDialogPresenterProvider != null;
    this.progressDialogPresenterProvider = progressDialogPresenterProvider;
  }

  public static MembersInjector<ProgressDialogImpl> create(Provider<ProgressDialogPresenter> progressDialogPresenterProvider) {
    return new ProgressDialogImpl_MembersInjector(progressDialogPresenterProvider);
  }

  @Override
  public void injectMembers(ProgressDialogImpl instance) {
    // A null target fails fast with a clear message instead of failing on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.progressDialogPresenter = progressDialogPresenterProvider.get();
  }

  /**
   * Static form of the same field write for callers that hold a provider but no injector; it has
   * no null check on instance.
   */
  public static void injectProgressDialogPresenter(ProgressDialogImpl instance, Provider<ProgressDialogPresenter> progressDialogPresenterProvider) {
    instance.progressDialogPresenter = progressDialogPresenterProvider.get();
  }
}
