/*
 * Fills the presenter and adapter fields of a TaskManagerImpl from two Dagger providers.
 * injectMembers sets both fields together after a null check. Each static method sets one field
 * from a provider passed in and does no null check on the instance.
 */
package com.pelriria.apps.taskmanager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskManagerImpl_MembersInjector implements MembersInjector<TaskManagerImpl> {
  private final Provider<TaskManagerPresenter> taskManagerPresenterProvider;

  private final Provider<TaskManagerAdapter> taskManagerAdapterProvider;

  public TaskManagerImpl_MembersInjector(
      Provider<TaskManagerPresenter> taskManagerPresenterProvider,
      Provider<TaskManagerAdapter> taskManagerAdapterProvider) {
    // The asserts run only when assertions are enabled. Otherwise a null provider shows up later
    // as a NullPointerException in injectMembers.
    assert taskManagerPresenterProvider != null;
    this.taskManagerPresenterProvider = taskManagerPresenterProvider;
    assert taskManagerAdapterProvider != null;
    this.taskManagerAdapterProvider = taskManagerAdapterProvider;
  }

  public static MembersInjector<TaskManagerImpl> create(
      Provider<TaskManagerPresenter> taskManagerPresenterProvider,
      Provider<TaskManagerAdapter> taskManagerAdapterProvider) {
    return new TaskManagerImpl_MembersInjector(
        taskManagerPresenterProvider, taskManagerAdapterProvider);
  }

  @Override
  public void injectMembers(TaskManagerImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so each instance receives whatever the providers return
    // at that moment.
    instance.taskManagerPresenter = taskManagerPresenterProvider.get();
    instance.taskManagerAdapter = taskManagerAdapterProvider.get();
  }

  public static void injectTaskManagerPresenter(
      TaskManagerImpl instance, Provider<TaskManagerPresenter> taskManagerPresenterProvider) {
    instance.taskManagerPresenter = taskManagerPresenterProvider.get();
  }

  public static void injectTaskManagerAdapter(
      TaskManagerImpl instance, Provider<TaskManagerAdapter> taskManagerAdapterProvider) {
    instance.taskManagerAdapter = taskManagerAdapterProvider.get();
  }
}
