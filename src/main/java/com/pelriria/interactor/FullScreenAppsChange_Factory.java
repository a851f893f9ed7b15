/*
 * Dagger factory that builds a FullScreenAppsChange from three repository providers. The providers
 * are stored at construction, and each get() builds a new instance.
 */
package com.pelriria.interactor;

import com.pelriria.data.repo.AppInfoRepo;
import com.pelriria.data.repo.DesktopAppRepo;
import com.pelriria.data.repo.PinnedAppsRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FullScreenAppsChange_Factory implements Factory<FullScreenAppsChange> {
  private final Provider<AppInfoRepo> appInfoRepoProvider;

  private final Provider<DesktopAppRepo> desktopAppRepoProvider;

  private final Provider<PinnedAppsRepo> pinnedAppsRepoProvider;

  public FullScreenAppsChange_Factory(
      Provider<AppInfoRepo> appInfoRepoProvider,
      Provider<DesktopAppRepo> desktopAppRepoProvider,
      Provider<PinnedAppsRepo> pinnedAppsRepoProvider) {
    // These null checks only run when JVM assertions are enabled; otherwise a null provider fails
    // later, inside get().
    assert appInfoRepoProvider != null;
    this.appInfoRepoProvider = appInfoRepoProvider;
    assert desktopAppRepoProvider != null;
    this.desktopAppRepoProvider = desktopAppRepoProvider;
    assert pinnedAppsRepoProvider != null;
    this.pinnedAppsRepoProvider = pinnedAppsRepoProvider;
  }

  @Override
  public FullScreenAppsChange get() {
    // Each call asks every provider again, so the repositories passed in are whatever the
    // providers supply at that moment.
    return new FullScreenAppsChange(
        appInfoRepoProvider.get(), desktopAppRepoProvider.get(), pinnedAppsRepoProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, returning the factory typed as its
   * interface.
   */
  public static Factory<FullScreenAppsChange> create(
      Provider<AppInfoRepo> appInfoRepoProvider,
      Provider<DesktopAppRepo> desktopAppRepoProvider,
      Provider<PinnedAppsRepo> pinnedAppsRepoProvider) {
    return new FullScreenAppsChange_Factory(
        appInfoRepoProvider, desktopAppRepoProvider, pinnedAppsRepoProvider);
  }
}
