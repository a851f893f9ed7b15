/*
 * Builds StartPanelPresenter instances for Dagger by holding one Provider per presenter dependency
 * and resolving all of them when an instance is requested. A component passes the twelve providers
 * in through create or the constructor, and each field keeps one of them for the factory's whole
 * life. get() then asks every provider for a value and hands the results to the presenter
 * constructor in a fixed order. No presenter is cached here, so each get() call constructs a fresh
 * presenter from whatever the providers return at that moment.
 */
package com.pelriria.apps.startpanel;

import com.pelriria.application.RunningAppTracker;
import com.pelriria.data.repo.AppInfoRepo;
import com.pelriria.di.application.ResourceUtil;
import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.network.api.ZalnovelWrapperApi;
import com.pelriria.support.MixPanelTracker;
import com.pelriria.support.SystemSettingManager;
import com.pelriria.support.schedulers.ThreadSchedulers;
import com.pelriria.ui.ServiceNavigator;
import com.pelriria.util.DiffCalculator;
import com.pelriria.util.PermissionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartPanelPresenter_Factory implements Factory<StartPanelPresenter> {
  /**
   * Each provider field is final and set exactly once in the constructor, so the set of dependency
   * sources cannot change after construction; the field order mirrors the presenter constructor's
   * parameter order.
   */
  private final Provider<ThreadSchedulers> threadSchedulersProvider;

  private final Provider<DiffCalculator> diffCalculatorProvider;

  private final Provider<StartPanelScreen> startPanelScreenProvider;

  private final Provider<AppInfoRepo> appInfoRepoProvider;

  private final Provider<RunningAppTracker> runningAppTrackerProvider;

  private final Provider<ServiceNavigator> serviceNavigatorProvider;

  private final Provider<ResourceUtil> resourceUtilProvider;

  private final Provider<MixPanelTracker> mixPanelTrackerProvider;

  private final Provider<GrandCentralDispatch> grandCentralDispatchProvider;

  private final Provider<ZalnovelWrapperApi> zalnovelWrapperApiProvider;

  private final Provider<PermissionManager> permissionManagerProvider;

  private final Provider<SystemSettingManager> systemSettingManagerProvider;

  public StartPanelPresenter_Factory(
      Provider<ThreadSchedulers> threadSchedulersProvider,
      Provider<DiffCalculator> diffCalculatorProvider,
      Provider<StartPanelScreen> startPanelScreenProvider,
      Provider<AppInfoRepo> appInfoRepoProvider,
      Provider<RunningAppTracker> runningAppTrackerProvider,
      Provider<ServiceNavigator> serviceNavigatorProvider,
      Provider<ResourceUtil> resourceUtilProvider,
      Provider<MixPanelTracker> mixPanelTrackerProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider,
      Provider<ZalnovelWrapperApi> zalnovelWrapperApiProvider,
      Provider<PermissionManager> permissionManagerProvider,
      Provider<SystemSettingManager> systemSettingManagerProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null provider is
    // stored silently and only fails later, with a NullPointerException inside get().
    assert threadSchedulersProvider != null;
    this.threadSchedulersProvider = threadSchedulersProvider;
    assert diffCalculatorProvider != null;
    this.diffCalculatorProvider = diffCalculatorProvider;
    assert startPanelScreenProvider != null;
    this.startPanelScreenProvider = startPanelScreenProvider;
    assert appInfoRepoProvider != null;
    this.appInfoRepoProvider = appInfoRepoProvider;
    assert runningAppTrackerProvider != null;
    this.runningAppTrackerProvider = runningAppTrackerProvider;
    assert serviceNavigatorProvider != null;
    this.serviceNavigatorProvider = serviceNavigatorProvider;
    assert resourceUtilProvider != null;
    this.resourceUtilProvider = resourceUtilProvider;
    assert mixPanelTrackerProvider != null;
    this.mixPanelTrackerProvider = mixPanelTrackerProvider;
    assert grandCentralDispatchProvider != null;
    this.grandCentralDispatchProvider = grandCentralDispatchProvider;
    assert zalnovelWrapperApiProvider != null;
    this.zalnovelWrapperApiProvider = zalnovelWrapperApiProvider;
    assert permissionManagerProvider != null;
    this.permissionManagerProvider = permissionManagerProvider;
    assert systemSettingManagerProvider != null;
    this.systemSettingManagerProvider = systemSettingManagerProvider;
  }

  /**
   * Each call resolves all twelve providers again and creates a new StartPanelPresenter, so two
   * calls yield two distinct presenters even if some providers return shared objects. The
   * arguments are positional: swapping two providers of the same type here or in the constructor
   * would compile but inject the wrong object.
   */
  @Override
  public StartPanelPresenter get() {
    return new StartPanelPresenter(
          threadSchedulersProvider.get(),
          diffCalculatorProvider.get(),
          startPanelScreenProvider.get(),
          appInfoRepoProvider.get(),
          runningAppTrackerProvider.get(),
          serviceNavigatorProvider.get(),
          resourceUtilProvider.get(),
          mixPanelTrackerProvider.get(),
          grandCentralDispatchProvider.get(),
          zalnovelWrapperApiProvider.get(),
          permissionManagerProvider.get(),
          systemSettingManagerProvider.get());
  }

  /**
   * Static entry point that only forwards its arguments, in the same order, to the constructor and
   * exposes the result as a plain Factory.
   */
  public static Factory<StartPanelPresenter> create(
      Provider<ThreadSchedulers> threadSchedulersProvider,
      Provider<DiffCalculator> diffCalculatorProvider,
      Provider<StartPanelScreen> startPanelScreenProvider,
      Provider<AppInfoRepo> appInfoRepoProvider,
      Provider<RunningAppTracker> runningAppTrackerProvider,
      Provider<ServiceNavigator> serviceNavigatorProvider,
      Provider<ResourceUtil> resourceUtilProvider,
      Provider<MixPanelTracker> mixPanelTrackerProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider,
      Provider<ZalnovelWrapperApi> zalnovelWrapperApiProvider,
      Provider<PermissionManager> permissionManagerProvider,
      Provider<SystemSettingManager> systemSettingManagerProvider) {  
      return new StartPanelPresenter_Factory(
            threadSchedulersProvider, 
            diffCalculatorProvider, 
            startPanelScreenProvider, 
            appInfoRepoProvider, 
            runningAppTrackerProvider, 
            serviceNavigatorProvider, 
            resourceUtilProvider, 
            mixPanelTrackerProvider, 
            grandCentralDispatchProvider, 
            zalnovelWrapperApiProvider, 
            permissionManagerProvider, 
            systemSettingManagerProvider);
  }
}
