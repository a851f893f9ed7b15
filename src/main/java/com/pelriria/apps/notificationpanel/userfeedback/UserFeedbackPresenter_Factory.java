/*
 * Supplies UserFeedbackPresenter instances for dependency injection through five providers, one
 * per constructor argument. get() asks every provider for a fresh value and builds a new presenter
 * on each call, so any reuse depends on whatever wraps this factory. create() is the static way to
 * build the factory. newUserFeedbackPresenter() builds a presenter straight from ready instances
 * without providers.
 */
package com.pelriria.apps.notificationpanel.userfeedback;

import com.pelriria.device.DeviceInfoFactory;
import com.pelriria.network.FirebaseStore;
import com.pelriria.support.schedulers.ThreadSchedulers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserFeedbackPresenter_Factory implements Factory<UserFeedbackPresenter> {
  private final Provider<UserFeedbackScreen> screenProvider;

  private final Provider<UserFeedbackTracker> feedbackTrackerProvider;

  private final Provider<FirebaseStore> firebaseStoreProvider;

  private final Provider<ThreadSchedulers> threadSchedulersProvider;

  private final Provider<DeviceInfoFactory> deviceInfoFactoryProvider;

  public UserFeedbackPresenter_Factory(
      Provider<UserFeedbackScreen> screenProvider,
      Provider<UserFeedbackTracker> feedbackTrackerProvider,
      Provider<FirebaseStore> firebaseStoreProvider,
      Provider<ThreadSchedulers> threadSchedulersProvider,
      Provider<DeviceInfoFactory> deviceInfoFactoryProvider) {
    // These asserts run only when the JVM enables assertions; otherwise a null provider is stored
    // and fails later, inside get().
    assert screenProvider != null;
    this.screenProvider = screenProvider;
    assert feedbackTrackerProvider != null;
    this.feedbackTrackerProvider = feedbackTrackerProvider;
    assert firebaseStoreProvider != null;
    this.firebaseStoreProvider = firebaseStoreProvider;
    assert threadSchedulersProvider != null;
    this.threadSchedulersProvider = threadSchedulersProvider;
    assert deviceInfoFactoryProvider != null;
    this.deviceInfoFactoryProvider = deviceInfoFactoryProvider;
  }

  @Override
  public UserFeedbackPresenter get() {
    // Arguments go in constructor order. The @Named("IO_THREAD") qualifier is not visible here, so
    // the binding behind threadSchedulersProvider decides which schedulers the presenter gets.
    return new UserFeedbackPresenter(
        screenProvider.get(),
        feedbackTrackerProvider.get(),
        firebaseStoreProvider.get(),
        threadSchedulersProvider.get(),
        deviceInfoFactoryProvider.get());
  }

  /**
   * Same effect as the public constructor; it gives callers a static entry point typed as Factory.
   */
  public static Factory<UserFeedbackPresenter> create(
      Provider<UserFeedbackScreen> screenProvider,
      Provider<UserFeedbackTracker> feedbackTrackerProvider,
      Provider<FirebaseStore> firebaseStoreProvider,
      Provider<ThreadSchedulers> threadSchedulersProvider,
      Provider<DeviceInfoFactory> deviceInfoFactoryProvider) {
    return new UserFeedbackPresenter_Factory(
        screenProvider,
        feedbackTrackerProvider,
        firebaseStoreProvider,
        threadSchedulersProvider,
        deviceInfoFactoryProvider);
  }

  /** Proxies {@link UserFeedbackPresenter#UserFeedbackPresenter(UserFeedbackScreen,UserFeedbackTracker,FirebaseStore,ThreadSchedulers,DeviceInfoFactory)}. */
  public static UserFeedbackPresenter newUserFeedbackPresenter(
      UserFeedbackScreen screen,
      UserFeedbackTracker feedbackTracker,
      FirebaseStore firebaseStore,
      ThreadSchedulers threadSchedulers,
      DeviceInfoFactory deviceInfoFactory) {
    // Skips the providers entirely, so the caller owns every instance passed in.
    return new UserFeedbackPresenter(
        screen, feedbackTracker, firebaseStore, threadSchedulers, deviceInfoFactory);
  }
}
