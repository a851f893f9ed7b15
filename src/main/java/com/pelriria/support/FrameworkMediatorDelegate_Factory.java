/*
 * Dagger Factory that builds FrameworkMediatorDelegate from five providers, one per constructor
 * parameter. The constructor stores the providers, and create wraps that constructor. Each get()
 * pulls one value from every provider and calls the package-private constructor, so every call
 * returns a new delegate. newFrameworkMediatorDelegate skips the providers and takes ready
 * instances.
 */
package com.pelriria.support;

import com.pelriria.application.RunningAppTracker;
import com.pelriria.data.repo.AppInfoRepo;
import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.util.SystemUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FrameworkMediatorDelegate_Factory implements Factory<FrameworkMediatorDelegate> {
  private final Provider<RunningAppTracker> runningAppTrackerProvider;

  private final Provider<SystemUtil> utilProvider;

  private final Provider<AppInfoRepo> appInfoRepoProvider;

  private final Provider<AppFocusDelegate> appFocusDelegateProvider;

  private final Provider<GrandCentralDispatch> grandCentralDispatchProvider;

  public FrameworkMediatorDelegate_Factory(
      Provider<RunningAppTracker> runningAppTrackerProvider,
      Provider<SystemUtil> utilProvider,
      Provider<AppInfoRepo> appInfoRepoProvider,
      Provider<AppFocusDelegate> appFocusDelegateProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider) {
    // These assert statements only run when assertions are enabled. With them off, a null provider
    // is stored and is only noticed when get() calls it.
    assert runningAppTrackerProvider != null;
    this.runningAppTrackerProvider = runningAppTrackerProvider;
    assert utilProvider != null;
    this.utilProvider = utilProvider;
    assert appInfoRepoProvider != null;
    this.appInfoRepoProvider = appInfoRepoProvider;
    assert appFocusDelegateProvider != null;
    this.appFocusDelegateProvider = appFocusDelegateProvider;
    assert grandCentralDispatchProvider != null;
    this.grandCentralDispatchProvider = grandCentralDispatchProvider;
  }

  @Override
  public FrameworkMediatorDelegate get() {
    // Providers are read in the constructor's parameter order, which differs from the order the
    // delegate assigns its fields. Argument positions must match the constructor signature.
    return new FrameworkMediatorDelegate(
        runningAppTrackerProvider.get(),
        utilProvider.get(),
        appInfoRepoProvider.get(),
        appFocusDelegateProvider.get(),
        grandCentralDispatchProvider.get());
  }

  /**
   * Adds nothing to the constructor. The returned Factory keeps no instance, so get() still builds
   * a new delegate on each call.
   */
  public static Factory<FrameworkMediatorDelegate> create(
      Provider<RunningAppTracker> runningAppTrackerProvider,
      Provider<SystemUtil> utilProvider,
      Provider<AppInfoRepo> appInfoRepoProvider,
      Provider<AppFocusDelegate> appFocusDelegateProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider) {
    return new FrameworkMediatorDelegate_Factory(
        runningAppTrackerProvider,
        utilProvider,
        appInfoRepoProvider,
        appFocusDelegateProvider,
        grandCentralDispatchProvider);
  }

  /**
   * Proxies {@link FrameworkMediatorDelegate#FrameworkMediatorDelegate} constructor.
   */
  public static FrameworkMediatorDelegate newFrameworkMediatorDelegate(
      RunningAppTracker runningAppTracker,
      SystemUtil util,
      AppInfoRepo appInfoRepo,
      AppFocusDelegate appFocusDelegate,
      GrandCentralDispatch grandCentralDispatch) {
    return new FrameworkMediatorDelegate(
        runningAppTracker, util, appInfoRepo, appFocusDelegate, grandCentralDispatch);
  }
}
