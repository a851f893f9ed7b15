/*
 * Builds DockAppsPresenter instances for Dagger. It keeps one Provider for each constructor
 * argument, and get pulls a value from every provider and passes them to the presenter constructor
 * in the same order. The static create method gives the same object as calling the constructor
 * directly.
 */
package com.pelriria.controls.dock;

import com.pelriria.application.RunningAppTracker;
import com.pelriria.data.repo.DockAppsRepo;
import com.pelriria.di.application.ResourceUtil;
import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.support.MixPanelTracker;
import com.pelriria.support.schedulers.ThreadSchedulers;
import com.pelriria.ui.ServiceNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * dagger.internal.Factory extends Provider, so this can be passed anywhere a
 * Provider<DockAppsPresenter> is expected.
 */
public final class DockAppsPresenter_Factory implements Factory<DockAppsPresenter> {

  /**
   * Each field holds a provider rather than a value; values are fetched again on every call to
   * get.
   */
  private final Provider<ThreadSchedulers> threadSchedulersProvider;

  private final Provider<DockAppsScreen> dockAppsScreenProvider;

  private final Provider<DockAppsRepo> dockAppsRepoProvider;

  private final Provider<RunningAppTracker> runningAppTrackerProvider;

  private final Provider<DockAppDiffCallback> dockAppDiffCallbackProvider;

  private final Provider<ServiceNavigator> serviceNavigatorProvider;

  private final Provider<ResourceUtil> resourceUtilProvider;

  private final Provider<MixPanelTracker> mixPanelTrackerProvider;

  private final Provider<GrandCentralDispatch> grandCentralDispatchProvider;

  public DockAppsPresenter_Factory(
      Provider<ThreadSchedulers> threadSchedulersProvider,
      Provider<DockAppsScreen> dockAppsScreenProvider,
      Provider<DockAppsRepo> dockAppsRepoProvider,
      Provider<RunningAppTracker> runningAppTrackerProvider,
      Provider<DockAppDiffCallback> dockAppDiffCallbackProvider,
      Provider<ServiceNavigator> serviceNavigatorProvider,
      Provider<ResourceUtil> resourceUtilProvider,
      Provider<MixPanelTracker> mixPanelTrackerProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider) {
    // These checks run only when JVM assertions are enabled; otherwise a null provider is accepted
    // here and fails with a NullPointerException at the first get.
    assert threadSchedulersProvider != null;
    this.threadSchedulersProvider = threadSchedulersProvider;
    assert dockAppsScreenProvider != null;
    this.dockAppsScreenProvider = dockAppsScreenProvider;
    assert dockAppsRepoProvider != null;
    this.dockAppsRepoProvider = dockAppsRepoProvider;
    assert runningAppTrackerProvider != null;
    this.runningAppTrackerProvider = runningAppTrackerProvider;
    assert dockAppDiffCallbackProvider != null;
    this.dockAppDiffCallbackProvider = dockAppDiffCallbackProvider;
    assert serviceNavigatorProvider != null;
    this.serviceNavigatorProvider = serviceNavigatorProvider;
    assert resourceUtilProvider != null;
    this.resourceUtilProvider = resourceUtilProvider;
    assert mixPanelTrackerProvider != null;
    this.mixPanelTrackerProvider = mixPanelTrackerProvider;
    assert grandCentralDispatchProvider != null;
    this.grandCentralDispatchProvider = grandCentralDispatchProvider;
  }

  @Override
  public DockAppsPresenter get() {
    // Each call constructs a new presenter; whether the arguments are shared or fresh depends on
    // what each provider returns.
    return new DockAppsPresenter(
        threadSchedulersProvider.get(),
        dockAppsScreenProvider.get(),
        dockAppsRepoProvider.get(),
        runningAppTrackerProvider.get(),
        dockAppDiffCallbackProvider.get(),
        serviceNavigatorProvider.get(),
        resourceUtilProvider.get(),
        mixPanelTrackerProvider.get(),
        grandCentralDispatchProvider.get());
  }

  public static Factory<DockAppsPresenter> create(
      Provider<ThreadSchedulers> threadSchedulersProvider,
      Provider<DockAppsScreen> dockAppsScreenProvider,
      Provider<DockAppsRepo> dockAppsRepoProvider,
      Provider<RunningAppTracker> runningAppTrackerProvider,
      Provider<DockAppDiffCallback> dockAppDiffCallbackProvider,
      Provider<ServiceNavigator> serviceNavigatorProvider,
      Provider<ResourceUtil> resourceUtilProvider,
      Provider<MixPanelTracker> mixPanelTrackerProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider) {
    // Returns the instance typed as Factory, so callers depend only on the interface.
    return new DockAppsPresenter_Factory(
        threadSchedulersProvider,
        dockAppsScreenProvider,
        dockAppsRepoProvider,
        runningAppTrackerProvider,
        dockAppDiffCallbackProvider,
        serviceNavigatorProvider,
        resourceUtilProvider,
        mixPanelTrackerProvider,
        grandCentralDispatchProvider);
  }
}
