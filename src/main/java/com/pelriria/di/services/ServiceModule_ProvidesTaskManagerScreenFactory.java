/*
 * Supplies a TaskManagerScreen to the injector by calling ServiceModule.providesTaskManagerScreen.
 * get() rejects a null result, while the static proxy calls the module directly with no null
 * check.
 */
package com.pelriria.di.services;

import com.pelriria.apps.taskmanager.TaskManagerScreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvidesTaskManagerScreenFactory implements Factory<TaskManagerScreen> {
  private final ServiceModule module;

  public ServiceModule_ProvidesTaskManagerScreenFactory(ServiceModule module) {
    // The assert runs only when assertions are enabled, so otherwise a null module fails later, in
    // get().
    assert module != null;
    this.module = module;
  }

  @Override
  public TaskManagerScreen get() {
    return Preconditions.checkNotNull(
        module.providesTaskManagerScreen(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TaskManagerScreen> create(ServiceModule module) {
    return new ServiceModule_ProvidesTaskManagerScreenFactory(module);
  }

  /** Proxies {@link ServiceModule#providesTaskManagerScreen()}. */
  public static TaskManagerScreen proxyProvidesTaskManagerScreen(ServiceModule instance) {
    return instance.providesTaskManagerScreen();
  }
}
