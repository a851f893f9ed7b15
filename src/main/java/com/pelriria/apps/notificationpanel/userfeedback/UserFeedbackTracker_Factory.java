/*
 * Builds UserFeedbackTracker instances for dependency injection from one SharedPreferences
 * provider. A new tracker is made on every get() call.
 */
package com.pelriria.apps.notificationpanel.userfeedback;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserFeedbackTracker_Factory implements Factory<UserFeedbackTracker> {
  private final Provider<SharedPreferences> preferencesProvider;

  public UserFeedbackTracker_Factory(Provider<SharedPreferences> preferencesProvider) {
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public UserFeedbackTracker get() {
    // The provider is queried on each call, so the tracker uses whatever SharedPreferences the
    // binding returns at that moment.
    return new UserFeedbackTracker(preferencesProvider.get());
  }

  public static Factory<UserFeedbackTracker> create(
      Provider<SharedPreferences> preferencesProvider) {
    return new UserFeedbackTracker_Factory(preferencesProvider);
  }

  /**
   * Proxies {@link UserFeedbackTracker#UserFeedbackTracker(SharedPreferences)}.
   */
  public static UserFeedbackTracker newUserFeedbackTracker(SharedPreferences preferences) {
    // Skips the provider; the caller passes the preferences directly.
    return new UserFeedbackTracker(preferences);
  }
}
