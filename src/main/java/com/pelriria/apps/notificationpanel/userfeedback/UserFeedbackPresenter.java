/*
 * Drives the feedback panel's flow. Either "enjoying" button stores the user's answer and shows
 * the request panel. Three paths then send one UserFeedback: no feedback, dialog submit and dialog
 * dismiss. Each carries that answer, a text and the device info, and is posted through the
 * injected FirebaseStore on the injected schedulers. On success the screen shows the completion
 * child, the tracker records that feedback was given, and the panel hides one second later. On
 * error the panel hides at once and the tracker flag is removed. Every subscription lives in one
 * CompositeDisposable that the view clears when it detaches.
 */
package com.pelriria.apps.notificationpanel.userfeedback;

import com.pelriria.device.DeviceInfoFactory;
import com.pelriria.di.view.ViewScope;
import com.pelriria.network.FirebaseStore;
import com.pelriria.network.UserFeedback;
import com.pelriria.support.schedulers.ThreadSchedulers;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

@ViewScope
public class UserFeedbackPresenter {

  private final UserFeedbackScreen screen;
  /**
   * Holds the network post and the delayed hide, so clearing it stops either callback from
   * reaching a view that has left the window.
   */
  private final CompositeDisposable disposable = new CompositeDisposable();
  private final UserFeedbackTracker feedbackTracker;
  private final FirebaseStore firebaseStore;
  private final ThreadSchedulers threadSchedulers;
  private final DeviceInfoFactory deviceInfoFactory;
  /**
   * Starts false, so feedback sent before either enjoying button is pressed reports that the user
   * is not enjoying the app.
   */
  private boolean userLikesZalnovel = false;

  @Inject
  UserFeedbackPresenter(UserFeedbackScreen screen, UserFeedbackTracker feedbackTracker,
                        FirebaseStore firebaseStore,
                        @Named("IO_THREAD") ThreadSchedulers threadSchedulers,
                        DeviceInfoFactory deviceInfoFactory) {
    this.screen = screen;
    this.feedbackTracker = feedbackTracker;
    this.firebaseStore = firebaseStore;
    this.threadSchedulers = threadSchedulers;

    this.deviceInfoFactory = deviceInfoFactory;
  }

  void onDetachedFromWindow() {
    // clear() disposes the pending subscriptions but leaves the container usable, so later sends
    // can still be added.
    disposable.clear();
  }

  void onEnjoyingPressed() {
    userLikesZalnovel = true;
    screen.showRequestFeedbackPanel();
  }

  void onNotEnjoyingPressed() {
    userLikesZalnovel = false;
    screen.showRequestFeedbackPanel();
  }

  void onNoFeedbackPressed() {
    // The dismiss path sends the same "No Feedback" text, so the backend cannot tell these two
    // cases apart.
    sendFeedback(new UserFeedback(userLikesZalnovel, "No Feedback", deviceInfoFactory.getInfoAboutDevice()));
  }

  void onLeaveFeedbackPressed() {
    screen.showFeedbackDialog();
  }

  void onFeedbackDialogSubmitted(String feedback) {
    sendFeedback(new UserFeedback(userLikesZalnovel, feedback, deviceInfoFactory.getInfoAboutDevice()));
  }

  void onDismissFeedbackDialog() {
    sendFeedback(new UserFeedback(userLikesZalnovel, "No Feedback", deviceInfoFactory.getInfoAboutDevice()));
  }

  private void sendFeedback(UserFeedback feedback) {
    // The subscribe thread and the callback thread both come from the injected ThreadSchedulers,
    // so the screen callbacks run wherever observeOn() points.
    disposable.add(firebaseStore.postUserFeedback(feedback)
        .subscribeOn(threadSchedulers.subscribeOn())
        .observeOn(threadSchedulers.observeOn())
        .subscribe(() -> handleFeedbackSubmitted(), throwable -> handleFeedbackError(throwable)));
  }

  /**
   * Handles the success of feedback submission.
   * <p>
   * Updates the screen to indicate feedback was submitted, remembers that the user provided
   * feedback and hides the panel after a brief delay.
   */
  final void handleFeedbackSubmitted() {
    screen.showFeedbackSubmitted();
    feedbackTracker.setHasProvidedFeedback();
    // The emitted 1 is ignored and only the one-second delay matters; RxJava's timed delay runs on
    // its computation scheduler, so observeOn moves hideSelf back.
    disposable.add(Single.just(1).delay(1, TimeUnit.SECONDS)
        .observeOn(threadSchedulers.observeOn())
        .subscribe(o -> screen.hideSelf(), throwable -> Timber.e(throwable)));
  }

  /**
   * Handles the failure to submit feedback.
   * <p>
   * Hides the feedback panel immediately and clears the provided-feedback flag.
   *
   * @param e Error returned from network call
   */
  final void handleFeedbackError(Throwable e) {
    // The error is logged before hiding, and the flag is removed so shouldProvideFeedback() can
    // ask again later.
    Timber.e(e);
    screen.hideSelf();
    feedbackTracker.resetHasProvidedFeedback();
  }
}
