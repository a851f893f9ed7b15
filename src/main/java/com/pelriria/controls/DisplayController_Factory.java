/*
 * Builds DisplayController instances from seven javax.inject Providers, one per constructor
 * dependency. get() asks every provider for a value on each call and passes the values to the
 * package-private constructor in its declared parameter order. create() is a static way to obtain
 * the factory. newDisplayController() builds an instance directly from ready-made dependencies,
 * with no providers involved.
 */
package com.pelriria.controls;

import com.pelriria.application.RunningAppTracker;
import com.pelriria.data.SystemRepository;
import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.support.SystemSettingManager;
import com.pelriria.ui.ActivityNavigator;
import com.pelriria.util.PermissionManager;
import com.pelriria.util.ServiceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, which extends Provider, so the factory itself can be handed on
 * wherever a Provider<DisplayController> is needed.
 */
public final class DisplayController_Factory implements Factory<DisplayController> {
  private final Provider<SystemRepository> systemRepositoryProvider;

  private final Provider<GrandCentralDispatch> grandCentralDispatchProvider;

  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<PermissionManager> permissionManagerProvider;

  private final Provider<SystemSettingManager> systemSettingManagerProvider;

  private final Provider<ActivityNavigator> navigatorProvider;

  private final Provider<RunningAppTracker> runningAppTrackerProvider;

  public DisplayController_Factory(Provider<SystemRepository> systemRepositoryProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<PermissionManager> permissionManagerProvider,
      Provider<SystemSettingManager> systemSettingManagerProvider,
      Provider<ActivityNavigator> navigatorProvider,
      Provider<RunningAppTracker> runningAppTrackerProvider) {
    // These assertions run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored and fails only later, inside get().
    assert systemRepositoryProvider != null;
    this.systemRepositoryProvider = systemRepositoryProvider;
    assert grandCentralDispatchProvider != null;
    this.grandCentralDispatchProvider = grandCentralDispatchProvider;
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
    assert permissionManagerProvider != null;
    this.permissionManagerProvider = permissionManagerProvider;
    assert systemSettingManagerProvider != null;
    this.systemSettingManagerProvider = systemSettingManagerProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert runningAppTrackerProvider != null;
    this.runningAppTrackerProvider = runningAppTrackerProvider;
  }

  @Override
  public DisplayController get() {
    // The arguments follow the constructor order, with PermissionManager fourth and
    // SystemSettingManager fifth, which differs from the order of DisplayController's fields.
    return new DisplayController(
        systemRepositoryProvider.get(),
        grandCentralDispatchProvider.get(),
        serviceManagerProvider.get(),
        permissionManagerProvider.get(),
        systemSettingManagerProvider.get(),
        navigatorProvider.get(),
        runningAppTrackerProvider.get());
  }

  public static Factory<DisplayController> create(
      Provider<SystemRepository> systemRepositoryProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<PermissionManager> permissionManagerProvider,
      Provider<SystemSettingManager> systemSettingManagerProvider,
      Provider<ActivityNavigator> navigatorProvider,
      Provider<RunningAppTracker> runningAppTrackerProvider) {
    // Equivalent to calling the public constructor with the same seven providers.
    return new DisplayController_Factory(systemRepositoryProvider, grandCentralDispatchProvider,
        serviceManagerProvider, permissionManagerProvider, systemSettingManagerProvider,
        navigatorProvider, runningAppTrackerProvider);
  }

  /** Proxies to {@link DisplayController#DisplayController} */
  public static DisplayController newDisplayController(SystemRepository systemRepository,
      GrandCentralDispatch grandCentralDispatch, ServiceManager serviceManager,
      PermissionManager permissionManager, SystemSettingManager systemSettingManager,
      ActivityNavigator navigator, RunningAppTracker runningAppTracker) {
    // Bypasses the providers entirely, so the caller must already hold every dependency.
    return new DisplayController(systemRepository, grandCentralDispatch, serviceManager, permissionManager,
        systemSettingManager, navigator, runningAppTracker);
  }
}
