/*
 * Dagger factory that builds a FirebaseStore from a provider of the user feedback tracker.
 */
package com.pelriria.network;

import com.pelriria.apps.notificationpanel.userfeedback.UserFeedbackTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseStore_Factory implements Factory<FirebaseStore> {

  private final Provider<UserFeedbackTracker> trackerProvider;

  public FirebaseStore_Factory(Provider<UserFeedbackTracker> trackerProvider) {
    // This null check runs only when Java assertions are enabled.
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public FirebaseStore get() {
    // Each call makes a new store and asks the provider for a tracker again, so nothing is cached
    // here.
    return new FirebaseStore(trackerProvider.get());
  }

  public static Factory<FirebaseStore> create(Provider<UserFeedbackTracker> trackerProvider) {
    return new FirebaseStore_Factory(trackerProvider);
  }

}
