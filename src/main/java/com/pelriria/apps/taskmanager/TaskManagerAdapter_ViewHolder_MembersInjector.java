/*
 * Fills the resolveInfoUtil field of a TaskManagerAdapter.ViewHolder from a provider.
 * injectMembers rejects a null holder with a NullPointerException, while the static
 * injectResolveInfoUtil does the same assignment without that check.
 */
package com.pelriria.apps.taskmanager;

import com.pelriria.util.ResolveInfoUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskManagerAdapter_ViewHolder_MembersInjector
    implements MembersInjector<TaskManagerAdapter.ViewHolder> {
  private final Provider<ResolveInfoUtil> resolveInfoUtilProvider;

  public TaskManagerAdapter_ViewHolder_MembersInjector(
      Provider<ResolveInfoUtil> resolveInfoUtilProvider) {
    assert resolveInfoUtilProvider != null;
    this.resolveInfoUtilProvider = resolveInfoUtilProvider;
  }

  public static MembersInjector<TaskManagerAdapter.ViewHolder> create(
      Provider<ResolveInfoUtil> resolveInfoUtilProvider) {
    return new TaskManagerAdapter_ViewHolder_MembersInjector(resolveInfoUtilProvider);
  }

  @Override
  public void injectMembers(TaskManagerAdapter.ViewHolder instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Replaces whatever the ViewHolder constructor assigned, with a value fetched from the
    // provider on every call.
    instance.resolveInfoUtil = resolveInfoUtilProvider.get();
  }

  public static void injectResolveInfoUtil(
      TaskManagerAdapter.ViewHolder instance, Provider<ResolveInfoUtil> resolveInfoUtilProvider) {
    instance.resolveInfoUtil = resolveInfoUtilProvider.get();
  }
}
