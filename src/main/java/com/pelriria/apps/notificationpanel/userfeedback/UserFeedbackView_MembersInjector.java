/*
 * Fills the presenter field of a UserFeedbackView from a provider. injectMembers() rejects a null
 * view. injectPresenter() is a static helper with no null check.
 */
package com.pelriria.apps.notificationpanel.userfeedback;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserFeedbackView_MembersInjector implements MembersInjector<UserFeedbackView> {
  private final Provider<UserFeedbackPresenter> presenterProvider;

  public UserFeedbackView_MembersInjector(Provider<UserFeedbackPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserFeedbackView> create(
      Provider<UserFeedbackPresenter> presenterProvider) {
    return new UserFeedbackView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UserFeedbackView instance) {
    // Fails fast with a clear message rather than a bare exception at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is queried for each injection, so each view gets whatever presenter the binding
    // returns.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      UserFeedbackView instance, Provider<UserFeedbackPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
