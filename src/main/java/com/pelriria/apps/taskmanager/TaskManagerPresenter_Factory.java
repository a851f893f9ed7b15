/*
 * Builds a TaskManagerPresenter from seven providers, one for each constructor argument. get()
 * asks each provider for a value and constructs a new presenter on every call, and this class
 * keeps no instance of its own. create() is a static shortcut to the constructor.
 */
package com.pelriria.apps.taskmanager;

import com.pelriria.application.RunningAppTracker;
import com.pelriria.data.repo.MemoryRepo;
import com.pelriria.di.application.ResourceUtil;
import com.pelriria.support.schedulers.ThreadSchedulers;
import com.pelriria.ui.ServiceNavigator;
import com.pelriria.util.DiffCalculator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskManagerPresenter_Factory implements Factory<TaskManagerPresenter> {
  private final Provider<TaskManagerScreen> taskManagerScreenProvider;

  private final Provider<RunningAppTracker> runningAppTrackerProvider;

  private final Provider<DiffCalculator> diffCalculatorProvider;

  private final Provider<ThreadSchedulers> threadSchedulersProvider;

  private final Provider<ServiceNavigator> serviceNavigatorProvider;

  private final Provider<ResourceUtil> resourceUtilProvider;

  private final Provider<MemoryRepo> memoryRepoProvider;

  public TaskManagerPresenter_Factory(
      Provider<TaskManagerScreen> taskManagerScreenProvider,
      Provider<RunningAppTracker> runningAppTrackerProvider,
      Provider<DiffCalculator> diffCalculatorProvider,
      Provider<ThreadSchedulers> threadSchedulersProvider,
      Provider<ServiceNavigator> serviceNavigatorProvider,
      Provider<ResourceUtil> resourceUtilProvider,
      Provider<MemoryRepo> memoryRepoProvider) {
    // The asserts run only when assertions are enabled. Otherwise a null provider fails later
    // inside get().
    assert taskManagerScreenProvider != null;
    this.taskManagerScreenProvider = taskManagerScreenProvider;
    assert runningAppTrackerProvider != null;
    this.runningAppTrackerProvider = runningAppTrackerProvider;
    assert diffCalculatorProvider != null;
    this.diffCalculatorProvider = diffCalculatorProvider;
    assert threadSchedulersProvider != null;
    this.threadSchedulersProvider = threadSchedulersProvider;
    assert serviceNavigatorProvider != null;
    this.serviceNavigatorProvider = serviceNavigatorProvider;
    assert resourceUtilProvider != null;
    this.resourceUtilProvider = resourceUtilProvider;
    assert memoryRepoProvider != null;
    this.memoryRepoProvider = memoryRepoProvider;
  }

  @Override
  public TaskManagerPresenter get() {
    // Arguments must follow the constructor's parameter order. The ThreadSchedulers passed here
    // comes from whatever provider was supplied, and the factory itself never checks the IO_THREAD
    // qualifier.
    return new TaskManagerPresenter(
        taskManagerScreenProvider.get(),
        runningAppTrackerProvider.get(),
        diffCalculatorProvider.get(),
        threadSchedulersProvider.get(),
        serviceNavigatorProvider.get(),
        resourceUtilProvider.get(),
        memoryRepoProvider.get());
  }

  /**
   * Takes the same providers in the same order as the constructor and just forwards them.
   */
  public static Factory<TaskManagerPresenter> create(
      Provider<TaskManagerScreen> taskManagerScreenProvider,
      Provider<RunningAppTracker> runningAppTrackerProvider,
      Provider<DiffCalculator> diffCalculatorProvider,
      Provider<ThreadSchedulers> threadSchedulersProvider,
      Provider<ServiceNavigator> serviceNavigatorProvider,
      Provider<ResourceUtil> resourceUtilProvider,
      Provider<MemoryRepo> memoryRepoProvider) {
    return new TaskManagerPresenter_Factory(
        taskManagerScreenProvider,
        runningAppTrackerProvider,
        diffCalculatorProvider,
        threadSchedulersProvider,
        serviceNavigatorProvider,
        resourceUtilProvider,
        memoryRepoProvider);
  }
}
