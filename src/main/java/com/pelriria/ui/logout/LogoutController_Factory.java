/*
 * Creates LogoutController instances for Dagger from four providers, one per constructor argument.
 * The constructor and create() only store the providers. get() resolves every provider and builds
 * a new controller, and newLogoutController does the same from instances already in hand. Sharing
 * the controller's package lets this class reach the package-private constructor.
 */
package com.pelriria.ui.logout;

import com.pelriria.application.RunningAppTracker;
import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.util.ResolveInfoUtil;
import com.pelriria.util.ServiceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogoutController_Factory implements Factory<LogoutController> {
  private final Provider<RunningAppTracker> runningAppTrackerProvider;

  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<GrandCentralDispatch> grandCentralDispatchProvider;

  private final Provider<ResolveInfoUtil> resolveInfoUtilProvider;

  public LogoutController_Factory(
      Provider<RunningAppTracker> runningAppTrackerProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider,
      Provider<ResolveInfoUtil> resolveInfoUtilProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider is kept and
    // fails on the first get().
    assert runningAppTrackerProvider != null;
    this.runningAppTrackerProvider = runningAppTrackerProvider;
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
    assert grandCentralDispatchProvider != null;
    this.grandCentralDispatchProvider = grandCentralDispatchProvider;
    assert resolveInfoUtilProvider != null;
    this.resolveInfoUtilProvider = resolveInfoUtilProvider;
  }

  @Override
  public LogoutController get() {
    // Arguments are evaluated left to right, so a provider that throws stops the later ones from
    // being asked and no controller is built.
    return new LogoutController(
        runningAppTrackerProvider.get(),
        serviceManagerProvider.get(),
        grandCentralDispatchProvider.get(),
        resolveInfoUtilProvider.get());
  }

  public static Factory<LogoutController> create(
      Provider<RunningAppTracker> runningAppTrackerProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider,
      Provider<ResolveInfoUtil> resolveInfoUtilProvider) {
    return new LogoutController_Factory(
        runningAppTrackerProvider,
        serviceManagerProvider,
        grandCentralDispatchProvider,
        resolveInfoUtilProvider);
  }

  /** Proxies {@link LogoutController#LogoutController} */
  public static LogoutController newLogoutController(
      RunningAppTracker runningAppTracker,
      ServiceManager serviceManager,
      GrandCentralDispatch grandCentralDispatch,
      ResolveInfoUtil resolveInfoUtil) {
    // Takes plain instances and passes them through unchecked.
    return new LogoutController(
        runningAppTracker, serviceManager, grandCentralDispatch, resolveInfoUtil);
  }
}
