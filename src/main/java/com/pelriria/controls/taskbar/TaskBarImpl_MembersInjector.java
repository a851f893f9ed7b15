/*
 * Fills TaskBarImpl's presenter field from a provider. Each injection calls provider.get(), so the
 * provider decides whether instances are shared.
 */
package com.pelriria.controls.taskbar;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskBarImpl_MembersInjector implements MembersInjector<TaskBarImpl> {
  private final Provider<TaskBarPresenter> taskBarPresenterProvider;

  public TaskBarImpl_MembersInjector(Provider<TaskBarPresenter> taskBarPresenterProvider) {
    assert taskBarPresenterProvider != null;
    this.taskBarPresenterProvider = taskBarPresenterProvider;
  }

  public static MembersInjector<TaskBarImpl> create(
      Provider<TaskBarPresenter> taskBarPresenterProvider) {
    return new TaskBarImpl_MembersInjector(taskBarPresenterProvider);
  }

  @Override
  public void injectMembers(TaskBarImpl instance) {
    // A null target fails with a NullPointerException before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.taskBarPresenter = taskBarPresenterProvider.get();
  }

  /**
   * This static variant skips the null check, so a null instance fails on the field assignment
   * instead.
   */
  public static void injectTaskBarPresenter(TaskBarImpl instance,
      Provider<TaskBarPresenter> taskBarPresenterProvider) {
    instance.taskBarPresenter = taskBarPresenterProvider.get();
  }
}
