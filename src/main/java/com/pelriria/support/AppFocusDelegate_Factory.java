/*
 * Dagger Factory that builds an AppFocusDelegate from providers of its two dependencies, taking a
 * value from each provider on every get call. create wraps the providers in a new factory, while
 * newAppFocusDelegate reaches the package-private constructor directly with ready instances.
 */
package com.pelriria.support;

import com.pelriria.application.RunningAppTracker;
import com.pelriria.util.ServiceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppFocusDelegate_Factory implements Factory<AppFocusDelegate> {
  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<RunningAppTracker> runningAppTrackerProvider;

  public AppFocusDelegate_Factory(
      Provider<ServiceManager> serviceManagerProvider,
      Provider<RunningAppTracker> runningAppTrackerProvider) {
    // These asserts check only when the JVM runs with assertions enabled; otherwise a null
    // provider is stored and get throws when it dereferences it.
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
    assert runningAppTrackerProvider != null;
    this.runningAppTrackerProvider = runningAppTrackerProvider;
  }

  @Override
  public AppFocusDelegate get() {
    return new AppFocusDelegate(serviceManagerProvider.get(), runningAppTrackerProvider.get());
  }

  public static Factory<AppFocusDelegate> create(
      Provider<ServiceManager> serviceManagerProvider,
      Provider<RunningAppTracker> runningAppTrackerProvider) {
    return new AppFocusDelegate_Factory(serviceManagerProvider, runningAppTrackerProvider);
  }

  /** Proxies {@link AppFocusDelegate#AppFocusDelegate} */
  public static AppFocusDelegate newAppFocusDelegate(
      ServiceManager serviceManager, RunningAppTracker runningAppTracker) {
    return new AppFocusDelegate(serviceManager, runningAppTracker);
  }
}
