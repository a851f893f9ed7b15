/*
 * Builds SystemKeyboardConsumer for dependency injection from three providers: one for the app
 * tracker, one for the app info repo and one for the dispatcher. Each get() asks every provider
 * again and returns a new consumer.
 */
package com.pelriria.device;

import com.pelriria.application.RunningAppTracker;
import com.pelriria.data.repo.AppInfoRepo;
import com.pelriria.dispatch.GrandCentralDispatch;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SystemKeyboardConsumer_Factory implements Factory<SystemKeyboardConsumer> {
  private final Provider<RunningAppTracker> runningAppTrackerProvider;

  private final Provider<AppInfoRepo> appInfoRepoProvider;

  private final Provider<GrandCentralDispatch> grandCentralDispatchProvider;

  public SystemKeyboardConsumer_Factory(
      Provider<RunningAppTracker> runningAppTrackerProvider,
      Provider<AppInfoRepo> appInfoRepoProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider) {
    // Checked only when assertions are enabled. With assertions off, a null provider surfaces as a
    // NullPointerException in get().
    assert runningAppTrackerProvider != null;
    this.runningAppTrackerProvider = runningAppTrackerProvider;
    assert appInfoRepoProvider != null;
    this.appInfoRepoProvider = appInfoRepoProvider;
    assert grandCentralDispatchProvider != null;
    this.grandCentralDispatchProvider = grandCentralDispatchProvider;
  }

  @Override
  public SystemKeyboardConsumer get() {
    return new SystemKeyboardConsumer(runningAppTrackerProvider.get(), appInfoRepoProvider.get(), grandCentralDispatchProvider.get());
  }

  public static Factory<SystemKeyboardConsumer> create(
      Provider<RunningAppTracker> runningAppTrackerProvider,
      Provider<AppInfoRepo> appInfoRepoProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider) {
    // Wraps the three providers in a new factory without calling any of them yet.
    return new SystemKeyboardConsumer_Factory(runningAppTrackerProvider, appInfoRepoProvider, grandCentralDispatchProvider);
  }
}
