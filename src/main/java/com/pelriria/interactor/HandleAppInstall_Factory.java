/*
 * Dagger factory that creates HandleAppInstall from four providers: both change interactors, the
 * thread schedulers and the running-app tracker. The constructor only stores them, and get() pulls
 * one value from each. get() holds no cached instance and builds a new HandleAppInstall on every
 * call.
 */
package com.pelriria.interactor;

import com.pelriria.application.RunningAppTracker;
import com.pelriria.support.schedulers.ThreadSchedulers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HandleAppInstall_Factory implements Factory<HandleAppInstall> {
  private final Provider<FullScreenAppsChange> fullScreenAppsChangeProvider;

  private final Provider<ZalnovelAppsChange> zalnovelAppsChangeProvider;

  private final Provider<ThreadSchedulers> threadSchedulersProvider;

  private final Provider<RunningAppTracker> runningAppTrackerProvider;

  public HandleAppInstall_Factory(
      Provider<FullScreenAppsChange> fullScreenAppsChangeProvider,
      Provider<ZalnovelAppsChange> zalnovelAppsChangeProvider,
      Provider<ThreadSchedulers> threadSchedulersProvider,
      Provider<RunningAppTracker> runningAppTrackerProvider) {
    // These assertions only check anything when JVM assertions are enabled.
    assert fullScreenAppsChangeProvider != null;
    this.fullScreenAppsChangeProvider = fullScreenAppsChangeProvider;
    assert zalnovelAppsChangeProvider != null;
    this.zalnovelAppsChangeProvider = zalnovelAppsChangeProvider;
    assert threadSchedulersProvider != null;
    this.threadSchedulersProvider = threadSchedulersProvider;
    assert runningAppTrackerProvider != null;
    this.runningAppTrackerProvider = runningAppTrackerProvider;
  }

  @Override
  public HandleAppInstall get() {
    // Arguments follow the HandleAppInstall constructor order. Reordering either side would pass a
    // provider's value into the wrong parameter, and the compiler would reject it only where the
    // types differ.
    return new HandleAppInstall(
        fullScreenAppsChangeProvider.get(),
        zalnovelAppsChangeProvider.get(),
        threadSchedulersProvider.get(),
        runningAppTrackerProvider.get());
  }

  /**
   * Static helper that simply forwards to the constructor.
   */
  public static Factory<HandleAppInstall> create(
      Provider<FullScreenAppsChange> fullScreenAppsChangeProvider,
      Provider<ZalnovelAppsChange> zalnovelAppsChangeProvider,
      Provider<ThreadSchedulers> threadSchedulersProvider,
      Provider<RunningAppTracker> runningAppTrackerProvider) {
    return new HandleAppInstall_Factory(
        fullScreenAppsChangeProvider,
        zalnovelAppsChangeProvider,
        threadSchedulersProvider,
        runningAppTrackerProvider);
  }
}
