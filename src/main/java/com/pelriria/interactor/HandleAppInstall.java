/*
 * Application-scoped dispatcher for package install events. Callers push (event, package) pairs
 * through nextEvent into a relay. The single pipeline started by subscribe() validates each pair
 * and routes the Zalnovel package to ZalnovelAppsChange and every other package to
 * FullScreenAppsChange. Per-event failures are logged and turned into completion, so one bad event
 * does not stop later ones. subscribe() must run before events are sent, because the relay does
 * not replay earlier values.
 */
package com.pelriria.interactor;

import android.util.Pair;

import com.pelriria.application.RunningAppTracker;
import com.pelriria.di.application.ApplicationScope;
import com.pelriria.support.schedulers.ThreadSchedulers;
import com.pelriria.util.NoAction;
import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

@ApplicationScope
public class HandleAppInstall {
  public static final String DOWNLOAD_ZALNOVEL_SERVICE_NAME = "DownloadZalnovelApps";
  private final FullScreenAppsChange fullScreenAppsChange;
  private final ZalnovelAppsChange zalnovelAppsChange;
  private final ThreadSchedulers threadSchedulers;
  private final RunningAppTracker runningAppTracker;
  /**
   * PublishRelay never terminates and keeps no buffer, so values sent with no subscriber are
   * dropped.
   */
  private final PublishRelay<Pair<InstallEvent, String>> installEvent = PublishRelay.create();
  private Disposable disposable;

  @Inject public HandleAppInstall(FullScreenAppsChange fullScreenAppsChange,
      ZalnovelAppsChange zalnovelAppsChange,
      @Named("IO_THREAD") ThreadSchedulers threadSchedulers,
      RunningAppTracker runningAppTracker) {
    this.fullScreenAppsChange = fullScreenAppsChange;
    this.zalnovelAppsChange = zalnovelAppsChange;
    this.threadSchedulers = threadSchedulers;
    this.runningAppTracker = runningAppTracker;
  }

  public void subscribe() {
    // The null guard makes repeated calls no-ops, keeping a single subscription to the relay.
    if (disposable == null) {
      // flatMapCompletable subscribes each event's work as it arrives without waiting for earlier
      // events to finish.
      disposable = installEvent.flatMapCompletable(this::doExecute)
          .subscribeOn(threadSchedulers.subscribeOn())
          .observeOn(threadSchedulers.observeOn())
          .subscribe(new NoAction(), Timber::e);
    }
  }

  public void nextEvent(InstallEvent event, String appId) {
    // Safe to call before subscribe() only in the sense that the event is silently lost.
    installEvent.accept(new Pair<>(event, appId));
  }

  final Completable doExecute(Pair<InstallEvent, String> pair) {
    // The invalid branch still goes through onErrorResumeNext. Example: (NONE, "x") produces an
    // IllegalArgumentException that is logged, and the stream carries on.
    return (isValidParams(pair) ? handleEvent(pair.first, pair.second) :
        handleInvalidParams())
        .onErrorResumeNext(this::handleErrorResumeNext);
  }

  private boolean isValidParams(Pair<InstallEvent, String> pair) {
    // Rejects NONE, a null package and the package "com.pelriria.os".
    return pair.first != InstallEvent.NONE
        && pair.second != null
        && !pair.second.equals("com.pelriria.os");
  }

  private Completable handleEvent(InstallEvent event, String appId) {
    // Only "com.zalnovel.apps" goes to ZalnovelAppsChange. Every other package refreshes full-screen
    // apps.
    return isZalnovelEvent(appId) ? handleZalnovelAppsChange(event) : handleFullScreenAppsChange(event);
  }

  private boolean isZalnovelEvent(String appId) {
    return appId.equals("com.zalnovel.apps");
  }

  private Completable handleInvalidParams() {
    return Completable.error(new IllegalArgumentException("invalid event or package"));
  }

  /**
   * Swallowing the error here matters because an error reaching flatMapCompletable would end the
   * whole subscription, and no later install event would be handled.
   */
  final Completable handleErrorResumeNext(Throwable throwable) {
    Timber.e(throwable);
    return Completable.complete();
  }

  private Completable handleZalnovelAppsChange(InstallEvent event) {
    // Runs while the Completable is being built, before the Zalnovel change is subscribed. It stays
    // in effect even if that change later fails.
    runningAppTracker.removeAllZalnovelApps();
    return zalnovelAppsChange.execute(event);
  }

  private Completable handleFullScreenAppsChange(InstallEvent event) {
    return fullScreenAppsChange.execute(event);
  }
}
