/*
 * Builds ZalnovelAppsChange objects for dagger from four injected providers. The constructor only
 * stores the providers. get() reads one value from each provider on every call and passes them to
 * a new ZalnovelAppsChange, so each call returns a fresh object. create() wraps the constructor
 * and returns the Factory type.
 */
package com.pelriria.interactor;

import com.pelriria.data.repo.AppInfoRepo;
import com.pelriria.data.repo.DesktopAppRepo;
import com.pelriria.data.repo.PinnedAppsRepo;
import com.pelriria.dispatch.GrandCentralDispatch;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Lets dagger build ZalnovelAppsChange from four providers.
 */
public final class ZalnovelAppsChange_Factory implements Factory<ZalnovelAppsChange> {
  private final Provider<AppInfoRepo> appInfoRepoProvider;

  private final Provider<DesktopAppRepo> desktopAppRepoProvider;

  private final Provider<PinnedAppsRepo> pinnedAppsRepoProvider;

  private final Provider<GrandCentralDispatch> grandCentralDispatchProvider;

  public ZalnovelAppsChange_Factory(
      Provider<AppInfoRepo> appInfoRepoProvider,
      Provider<DesktopAppRepo> desktopAppRepoProvider,
      Provider<PinnedAppsRepo> pinnedAppsRepoProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider) {
    // These asserts only run when assertions are enabled with -ea; otherwise a null provider is
    // stored here and fails only later, when get() calls it.
    assert appInfoRepoProvider != null;
    this.appInfoRepoProvider = appInfoRepoProvider;
    assert desktopAppRepoProvider != null;
    this.desktopAppRepoProvider = desktopAppRepoProvider;
    assert pinnedAppsRepoProvider != null;
    this.pinnedAppsRepoProvider = pinnedAppsRepoProvider;
    assert grandCentralDispatchProvider != null;
    this.grandCentralDispatchProvider = grandCentralDispatchProvider;
  }

  @Override
  public ZalnovelAppsChange get() {
    // Providers are read here, not in the constructor, so making the factory does not build any
    // repository or the dispatcher.
    return new ZalnovelAppsChange(
        appInfoRepoProvider.get(),
        desktopAppRepoProvider.get(),
        pinnedAppsRepoProvider.get(),
        grandCentralDispatchProvider.get());
  }

  /**
   * Callers get the Factory interface type rather than the concrete class.
   */
  public static Factory<ZalnovelAppsChange> create(
      Provider<AppInfoRepo> appInfoRepoProvider,
      Provider<DesktopAppRepo> desktopAppRepoProvider,
      Provider<PinnedAppsRepo> pinnedAppsRepoProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider) {
    return new ZalnovelAppsChange_Factory(
        appInfoRepoProvider,
        desktopAppRepoProvider,
        pinnedAppsRepoProvider,
        grandCentralDispatchProvider);
  }
}
