/*
 * Builds PinnedAppsRepo instances for Dagger by pulling each of five dependencies from its
 * Provider and passing them to the PinnedAppsRepo constructor in a fixed order. The static create
 * method wraps the providers in a factory, and each get call asks every provider again, so whether
 * dependencies are shared depends on the providers supplied, not on this class.
 */
package com.pelriria.data.repo;

import com.pelriria.application.RunningAppTracker;
import com.pelriria.data.store.PinnedAppStore;
import com.pelriria.support.schedulers.ThreadSchedulers;
import com.pelriria.util.RepoUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PinnedAppsRepo_Factory implements Factory<PinnedAppsRepo> {
  private final Provider<ThreadSchedulers> threadSchedulersProvider;
  private final Provider<RepoUtil> repoUtilProvider;
  private final Provider<PinnedAppStore> pinnedAppStoreProvider;
  private final Provider<AppInfoRepo> appInfoRepoProvider;
  private final Provider<RunningAppTracker> runningAppTrackerProvider;

  public PinnedAppsRepo_Factory(
      Provider<ThreadSchedulers> threadSchedulersProvider,
      Provider<RepoUtil> repoUtilProvider,
      Provider<PinnedAppStore> pinnedAppStoreProvider,
      Provider<AppInfoRepo> appInfoRepoProvider,
      Provider<RunningAppTracker> runningAppTrackerProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later with a NullPointerException once get is called.
    assert threadSchedulersProvider != null;
    this.threadSchedulersProvider = threadSchedulersProvider;
    assert repoUtilProvider != null;
    this.repoUtilProvider = repoUtilProvider;
    assert pinnedAppStoreProvider != null;
    this.pinnedAppStoreProvider = pinnedAppStoreProvider;
    assert appInfoRepoProvider != null;
    this.appInfoRepoProvider = appInfoRepoProvider;
    assert runningAppTrackerProvider != null;
    this.runningAppTrackerProvider = runningAppTrackerProvider;
  }

  @Override
  public PinnedAppsRepo get() {
    // Argument order must match the PinnedAppsRepo constructor; each call builds a new repo rather
    // than caching one.
    return new PinnedAppsRepo(
        threadSchedulersProvider.get(),
        repoUtilProvider.get(),
        pinnedAppStoreProvider.get(),
        appInfoRepoProvider.get(),
        runningAppTrackerProvider.get());
  }

  public static Factory<PinnedAppsRepo> create(
      Provider<ThreadSchedulers> threadSchedulersProvider,
      Provider<RepoUtil> repoUtilProvider,
      Provider<PinnedAppStore> pinnedAppStoreProvider,
      Provider<AppInfoRepo> appInfoRepoProvider,
      Provider<RunningAppTracker> runningAppTrackerProvider) {
    return new PinnedAppsRepo_Factory(
        threadSchedulersProvider,
        repoUtilProvider,
        pinnedAppStoreProvider,
        appInfoRepoProvider,
        runningAppTrackerProvider);
  }
}
