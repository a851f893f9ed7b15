/*
 * Sets PermissionTutorial's two injected fields from providers. injectMembers fills both fields
 * and rejects a null instance. The static helpers each fill one field from a provider passed in.
 */
package com.pelriria.ui.tutorial;

import com.pelriria.support.schedulers.ThreadSchedulers;
import com.pelriria.util.PermissionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PermissionTutorial_MembersInjector implements MembersInjector<PermissionTutorial> {
  private final Provider<PermissionManager> permissionManagerProvider;

  private final Provider<ThreadSchedulers> threadSchedulersProvider;

  public PermissionTutorial_MembersInjector(
      Provider<PermissionManager> permissionManagerProvider,
      Provider<ThreadSchedulers> threadSchedulersProvider) {
    // These asserts run only when assertions are enabled. With them off, a null provider shows up
    // later as a NullPointerException in injectMembers.
    assert permissionManagerProvider != null;
    this.permissionManagerProvider = permissionManagerProvider;
    assert threadSchedulersProvider != null;
    this.threadSchedulersProvider = threadSchedulersProvider;
  }

  public static MembersInjector<PermissionTutorial> create(
      Provider<PermissionManager> permissionManagerProvider,
      Provider<ThreadSchedulers> threadSchedulersProvider) {
    return new PermissionTutorial_MembersInjector(permissionManagerProvider, threadSchedulersProvider);
  }

  @Override
  public void injectMembers(PermissionTutorial instance) {
    // Fails fast with a clear message instead of a bare NullPointerException from the field writes
    // below.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so an unscoped binding gives each PermissionTutorial its
    // own object.
    instance.permissionManager = permissionManagerProvider.get();
    instance.threadSchedulers = threadSchedulersProvider.get();
  }

  public static void injectPermissionManager(
      PermissionTutorial instance, Provider<PermissionManager> permissionManagerProvider) {
    instance.permissionManager = permissionManagerProvider.get();
  }

  public static void injectThreadSchedulers(
      PermissionTutorial instance, Provider<ThreadSchedulers> threadSchedulersProvider) {
    instance.threadSchedulers = threadSchedulersProvider.get();
  }
}
