/*
 * Implements Dagger's Factory for TaskBarPresenter. It holds one Provider per constructor
 * argument, and each get asks every provider for a value and passes the values in constructor
 * order. get caches nothing itself, so each call builds a new presenter; any sharing implied by
 * the presenter's scope comes from outside this class. The static create method only wraps the
 * constructor.
 */
package com.pelriria.controls.taskbar;

import com.pelriria.application.RunningAppTracker;
import com.pelriria.di.application.ResourceUtil;
import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.support.ZalnovelAppFrameworkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskBarPresenter_Factory implements Factory<TaskBarPresenter> {
  private final Provider<TaskBarScreen> taskBarScreenProvider;
  private final Provider<RunningAppTracker> runningAppTrackerProvider;
  private final Provider<ZalnovelAppFrameworkManager> zalnovelAppFrameworkManagerProvider;
  private final Provider<ResourceUtil> resourceUtilProvider;
  private final Provider<GrandCentralDispatch> grandCentralDispatchProvider;

  public TaskBarPresenter_Factory(Provider<TaskBarScreen> taskBarScreenProvider,
      Provider<RunningAppTracker> runningAppTrackerProvider,
      Provider<ZalnovelAppFrameworkManager> zalnovelAppFrameworkManagerProvider,
      Provider<ResourceUtil> resourceUtilProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider goes unnoticed
    // until get dereferences it and throws NullPointerException.
    assert taskBarScreenProvider != null;
    this.taskBarScreenProvider = taskBarScreenProvider;
    assert runningAppTrackerProvider != null;
    this.runningAppTrackerProvider = runningAppTrackerProvider;
    assert zalnovelAppFrameworkManagerProvider != null;
    this.zalnovelAppFrameworkManagerProvider = zalnovelAppFrameworkManagerProvider;
    assert resourceUtilProvider != null;
    this.resourceUtilProvider = resourceUtilProvider;
    assert grandCentralDispatchProvider != null;
    this.grandCentralDispatchProvider = grandCentralDispatchProvider;
  }

  @Override
  public TaskBarPresenter get() {
    // The argument order must match the presenter constructor's parameters. Whether each
    // dependency is new or shared depends on its provider.
    return new TaskBarPresenter(
        taskBarScreenProvider.get(),
        runningAppTrackerProvider.get(),
        zalnovelAppFrameworkManagerProvider.get(),
        resourceUtilProvider.get(),
        grandCentralDispatchProvider.get());
  }

  /**
   * Returns the factory through its interface type, with the same provider arguments as the
   * constructor.
   */
  public static Factory<TaskBarPresenter> create(
      Provider<TaskBarScreen> taskBarScreenProvider,
      Provider<RunningAppTracker> runningAppTrackerProvider,
      Provider<ZalnovelAppFrameworkManager> zalnovelAppFrameworkManagerProvider,
      Provider<ResourceUtil> resourceUtilProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider) {
    return new TaskBarPresenter_Factory(
        taskBarScreenProvider,
        runningAppTrackerProvider,
        zalnovelAppFrameworkManagerProvider,
        resourceUtilProvider,
        grandCentralDispatchProvider);
  }
}
