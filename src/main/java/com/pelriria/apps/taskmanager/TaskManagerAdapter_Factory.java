/*
 * Builds TaskManagerAdapter instances for Dagger. Each get() pulls a context, a presenter and a
 * ResolveInfoUtil from their providers, constructs a new adapter, then runs the members injector
 * over it. The providers are fixed at construction, and create is a static shorthand for the
 * constructor.
 */
package com.pelriria.apps.taskmanager;

import android.content.Context;

import com.pelriria.util.ResolveInfoUtil;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TaskManagerAdapter_Factory implements Factory<TaskManagerAdapter> {
  private final MembersInjector<TaskManagerAdapter> taskManagerAdapterMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<TaskManagerPresenter> taskManagerPresenterProvider;

  private final Provider<ResolveInfoUtil> resolveInfoUtilProvider;

  public TaskManagerAdapter_Factory(
      MembersInjector<TaskManagerAdapter> taskManagerAdapterMembersInjector,
      Provider<Context> contextProvider,
      Provider<TaskManagerPresenter> taskManagerPresenterProvider,
      Provider<ResolveInfoUtil> resolveInfoUtilProvider) {
    // These asserts only run when JVM assertions are enabled; otherwise a null provider is
    // accepted here and fails later inside get().
    assert taskManagerAdapterMembersInjector != null;
    this.taskManagerAdapterMembersInjector = taskManagerAdapterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert taskManagerPresenterProvider != null;
    this.taskManagerPresenterProvider = taskManagerPresenterProvider;
    assert resolveInfoUtilProvider != null;
    this.resolveInfoUtilProvider = resolveInfoUtilProvider;
  }

  @Override
  public TaskManagerAdapter get() {
    // Constructor injection happens first and member injection runs on the finished adapter. Each
    // provider is called once per get(), so whether two adapters share a presenter depends on how
    // that provider is scoped.
    return MembersInjectors.injectMembers(
        taskManagerAdapterMembersInjector,
        new TaskManagerAdapter(
            contextProvider.get(), taskManagerPresenterProvider.get(), resolveInfoUtilProvider.get()));
  }

  public static Factory<TaskManagerAdapter> create(
      MembersInjector<TaskManagerAdapter> taskManagerAdapterMembersInjector,
      Provider<Context> contextProvider,
      Provider<TaskManagerPresenter> taskManagerPresenterProvider,
      Provider<ResolveInfoUtil> resolveInfoUtilProvider) {
    return new TaskManagerAdapter_Factory(
        taskManagerAdapterMembersInjector,
        contextProvider,
        taskManagerPresenterProvider,
        resolveInfoUtilProvider);
  }
}
