/*
 * Supplies DockAppsRepo through Dagger's Factory interface. It keeps a RunningAppTracker provider
 * and a PinnedAppsRepo provider, and get() builds a new repo from one value of each.
 */
package com.pelriria.data.repo;

import com.pelriria.application.RunningAppTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DockAppsRepo_Factory implements Factory<DockAppsRepo> {
  private final Provider<RunningAppTracker> runningAppTrackerProvider;

  private final Provider<PinnedAppsRepo> pinnedAppsRepoProvider;

  public DockAppsRepo_Factory(
      Provider<RunningAppTracker> runningAppTrackerProvider,
      Provider<PinnedAppsRepo> pinnedAppsRepoProvider) {
    // These checks run only with assertions enabled, so a null provider otherwise shows up later
    // in get().
    assert runningAppTrackerProvider != null;
    this.runningAppTrackerProvider = runningAppTrackerProvider;
    assert pinnedAppsRepoProvider != null;
    this.pinnedAppsRepoProvider = pinnedAppsRepoProvider;
  }

  @Override
  public DockAppsRepo get() {
    // Nothing is cached here; each call asks both providers again.
    return new DockAppsRepo(runningAppTrackerProvider.get(), pinnedAppsRepoProvider.get());
  }

  public static Factory<DockAppsRepo> create(
      Provider<RunningAppTracker> runningAppTrackerProvider,
      Provider<PinnedAppsRepo> pinnedAppsRepoProvider) {
    return new DockAppsRepo_Factory(runningAppTrackerProvider, pinnedAppsRepoProvider);
  }
}
