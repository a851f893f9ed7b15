/*
 * Keeps three values in SharedPreferences: whether feedback was given, how many times the request
 * check ran, and a random user id. All writes use apply(), which saves asynchronously, so a value
 * read right after a write comes from the in-memory copy.
 */
package com.pelriria.apps.notificationpanel.userfeedback;

import android.content.SharedPreferences;

import java.util.UUID;

import javax.inject.Inject;

public class UserFeedbackTracker {
  private static final String ZALNOVEL_USER_FEEDBACK_PROVIDED = "zalnovel.user.feedback.provided";
  private static final String ZALNOVEL_USER_FEEDBACK_SEEN_COUNT = "zalnovel.user.feedback.seen.count";
  private static final String ZALNOVEL_USER_UNIQUE_ID = "zalnovel.user.feedback.id";
  private static final int TIMES_SEEN_BEFORE_REQUESTING_FEEDBACK = 5;

  private final SharedPreferences preferences;

  @Inject
  UserFeedbackTracker(SharedPreferences preferences) {
    this.preferences = preferences;
  }

  public void setHasProvidedFeedback() {
    preferences.edit().putBoolean(ZALNOVEL_USER_FEEDBACK_PROVIDED, true).apply();
  }

  public void resetHasProvidedFeedback() {
    // Removing the key, rather than storing false, makes hasProvidedFeedback() fall back to its
    // default of false.
    preferences.edit().remove(ZALNOVEL_USER_FEEDBACK_PROVIDED).apply();
  }

  public boolean shouldProvideFeedback() {
    boolean shouldProvideFeedback = false;
    if (!hasProvidedFeedback()) {
      int timesSeen = preferences.getInt(ZALNOVEL_USER_FEEDBACK_SEEN_COUNT, 0);
      // The count is read before it is increased, so the stored values 0,1,2,3,4 give false and 5
      // gives true. That means the sixth call returns true, then the eleventh, and so on. Once
      // feedback is recorded the counter stops advancing.
      shouldProvideFeedback = (timesSeen % TIMES_SEEN_BEFORE_REQUESTING_FEEDBACK == 0) && (timesSeen != 0);
      preferences.edit().putInt(ZALNOVEL_USER_FEEDBACK_SEEN_COUNT, ++timesSeen).apply();
    }
    return shouldProvideFeedback;
  }

  private boolean hasProvidedFeedback() {
    return preferences.getBoolean(ZALNOVEL_USER_FEEDBACK_PROVIDED, false);
  }

  public String getUserId() {
    String id = preferences.getString(ZALNOVEL_USER_UNIQUE_ID, null);
    // A missing or empty id is replaced by a new random UUID that is saved, so later calls return
    // that same id.
    if (id == null || id.isEmpty()) {
      id = UUID.randomUUID().toString();
      preferences.edit().putString(ZALNOVEL_USER_UNIQUE_ID, id).apply();
    }
    return id;
  }
}
