/*
 * Creates a new ZalnovelTopBarPresenter on every get call, asking each of its five providers once,
 * in constructor order. Nothing is cached here, so two get calls return two distinct presenters.
 * create is a static shortcut for the constructor and adds no checks of its own.
 */
package com.pelriria.controls.topbar;

import com.pelriria.application.RunningAppTracker;
import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.util.FrameworkUtil;
import com.pelriria.util.TimeUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a ZalnovelTopBarPresenter from five providers.
 */
public final class ZalnovelTopBarPresenter_Factory implements Factory<ZalnovelTopBarPresenter> {
  /**
   * Each Provider is kept rather than its value, so every get can ask for fresh dependencies.
   */
  private final Provider<RunningAppTracker> runningAppTrackerProvider;

  private final Provider<FrameworkUtil> frameworkUtilProvider;

  private final Provider<TimeUtil> timeUtilProvider;

  private final Provider<GrandCentralDispatch> grandCentralDispatchProvider;

  private final Provider<ZalnovelTopBarScreen> zalnovelTopBarScreenProvider;

  public ZalnovelTopBarPresenter_Factory(
      Provider<RunningAppTracker> runningAppTrackerProvider,
      Provider<FrameworkUtil> frameworkUtilProvider,
      Provider<TimeUtil> timeUtilProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider,
      Provider<ZalnovelTopBarScreen> zalnovelTopBarScreenProvider) {
    // These asserts only run with assertions enabled; otherwise a null provider fails at the first
    // get.
    assert runningAppTrackerProvider != null;
    this.runningAppTrackerProvider = runningAppTrackerProvider;
    assert frameworkUtilProvider != null;
    this.frameworkUtilProvider = frameworkUtilProvider;
    assert timeUtilProvider != null;
    this.timeUtilProvider = timeUtilProvider;
    assert grandCentralDispatchProvider != null;
    this.grandCentralDispatchProvider = grandCentralDispatchProvider;
    assert zalnovelTopBarScreenProvider != null;
    this.zalnovelTopBarScreenProvider = zalnovelTopBarScreenProvider;
  }

  @Override
  public ZalnovelTopBarPresenter get() {
    // Arguments are evaluated left to right, so the providers are called in the order the fields
    // are declared.
    return new ZalnovelTopBarPresenter(
        runningAppTrackerProvider.get(),
        frameworkUtilProvider.get(),
        timeUtilProvider.get(),
        grandCentralDispatchProvider.get(),
        zalnovelTopBarScreenProvider.get());
  }

  /**
   * Equivalent to calling the constructor directly.
   */
  public static Factory<ZalnovelTopBarPresenter> create(
      Provider<RunningAppTracker> runningAppTrackerProvider,
      Provider<FrameworkUtil> frameworkUtilProvider,
      Provider<TimeUtil> timeUtilProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider,
      Provider<ZalnovelTopBarScreen> zalnovelTopBarScreenProvider) {
    return new ZalnovelTopBarPresenter_Factory(
        runningAppTrackerProvider,
        frameworkUtilProvider,
        timeUtilProvider,
        grandCentralDispatchProvider,
        zalnovelTopBarScreenProvider);
  }
}
