/*
 * Asks the server for the latest version of two packages, compares each reply with the installed
 * version code and tells the listener which update dialog to show. init() starts both requests at
 * once, each on the scheduler pair from ThreadSchedulers, and keeps their subscriptions in one
 * CompositeDisposable. clear() cancels any still running and leaves the container open for another
 * init().
 */
package com.pelriria.util;

import com.pelriria.data.VersionResult;
import com.pelriria.network.api.ZalnovelServerApi;
import com.pelriria.support.schedulers.ThreadSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

public class VersionUpdateManager {
  private final CompositeDisposable compositeDisposable = new CompositeDisposable();
  private final SystemUtil systemUtil;
  private final VersionUpdateListener versionUpdateListener;
  private final ZalnovelServerApi zalnovelApi;
  private final ThreadSchedulers threadSchedulers;

  @Inject
  public VersionUpdateManager(
      SystemUtil systemUtil,
      VersionUpdateListener versionUpdateListener,
      ZalnovelServerApi zalnovelApi,
      @Named("IO_THREAD") ThreadSchedulers threadSchedulers) {
    this.systemUtil = systemUtil;
    this.versionUpdateListener = versionUpdateListener;
    this.zalnovelApi = zalnovelApi;
    this.threadSchedulers = threadSchedulers;
  }

  void checkZalnovelLauncherVersion(VersionResult versionResult) {
    int versionCode = systemUtil.getVersionCodeForPackage("com.pelriria.os");
    // A -1 code means the package is not installed, so no dialog is shown; otherwise only a
    // strictly newer server version triggers one, e.g. installed 12 against server 13. The reply's
    // force flag alone picks the forced dialog.
    if (versionCode != -1 && versionCode < versionResult.getVersionCode()) {
      if (versionResult.isForceUpdate()) {
        versionUpdateListener.launchZalnovelLauncherUpdateDialogForced();
      } else {
        versionUpdateListener.launchZalnovelLauncherUpdateDialog();
      }
    }
  }

  void checkZalnovelAppsVersion(VersionResult versionResult) {
    int versionCode = systemUtil.getVersionCodeForPackage("com.zalnovel.apps");
    // Same rule as the launcher check, applied to the second package and its own listener
    // callbacks.
    if (versionCode != -1 && versionCode < versionResult.getVersionCode()) {
      if (versionResult.isForceUpdate()) {
        versionUpdateListener.launchZalnovelAppsUpdateDialogForced();
      } else {
        versionUpdateListener.launchZalnovelAppsUpdateDialog();
      }
    }
  }

  private Disposable getDisposableForZalnovelLauncherVersion() {
    return zalnovelApi
        .getLatestOsVersion()
        .subscribeOn(threadSchedulers.subscribeOn())
        .observeOn(threadSchedulers.observeOn())
        .subscribe(this::checkZalnovelLauncherVersion, Timber::e);
  }

  private Disposable getDisposableForZalnovelAppsVersion() {
    return zalnovelApi
        .getLatestZalnovelAppsVersion()
        .subscribeOn(threadSchedulers.subscribeOn())
        .observeOn(threadSchedulers.observeOn())
        .subscribe(this::checkZalnovelAppsVersion, Timber::e);
  }

  public void init() {
    compositeDisposable.add(getDisposableForZalnovelLauncherVersion());
    compositeDisposable.add(getDisposableForZalnovelAppsVersion());
  }

  public void clear() {
    // Disposes current subscriptions, so replies still in flight never reach the listener; unlike
    // dispose(), later adds still work.
    compositeDisposable.clear();
  }
}
