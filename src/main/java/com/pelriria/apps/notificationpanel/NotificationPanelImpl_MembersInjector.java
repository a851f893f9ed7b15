/*
 * Fills NotificationPanelImpl.feedbackTracker from a Provider. create builds the injector, and
 * injectMembers rejects a null target before writing the field. The static injectFeedbackTracker
 * writes the same field with no null check.
 */
package com.pelriria.apps.notificationpanel;

import com.pelriria.apps.notificationpanel.userfeedback.UserFeedbackTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationPanelImpl_MembersInjector
    implements MembersInjector<NotificationPanelImpl> {
  private final Provider<UserFeedbackTracker> feedbackTrackerProvider;

  public NotificationPanelImpl_MembersInjector(
      Provider<UserFeedbackTracker> feedbackTrackerProvider) {
    // Checked only when assertions are enabled. Otherwise a null provider fails later at get.
    assert feedbackTrackerProvider != null;
    this.feedbackTrackerProvider = feedbackTrackerProvider;
  }

  public static MembersInjector<NotificationPanelImpl> create(
      Provider<UserFeedbackTracker> feedbackTrackerProvider) {
    return new NotificationPanelImpl_MembersInjector(feedbackTrackerProvider);
  }

  @Override
  public void injectMembers(NotificationPanelImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get again, so re-injecting can replace the tracker if the provider
    // returns a new one.
    instance.feedbackTracker = feedbackTrackerProvider.get();
  }

  public static void injectFeedbackTracker(
      NotificationPanelImpl instance, Provider<UserFeedbackTracker> feedbackTrackerProvider) {
    instance.feedbackTracker = feedbackTrackerProvider.get();
  }
}
