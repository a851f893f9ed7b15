/*
 * Supplies SystemRepository objects for Dagger by asking a Context provider and a
 * PermissionManager provider for fresh values on each request. The constructor and create() only
 * store the two providers, so nothing is resolved until get() is called.
 */
package com.pelriria.data;

import android.content.Context;

import com.pelriria.util.PermissionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SystemRepository_Factory implements Factory<SystemRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<PermissionManager> permissionManagerProvider;

  public SystemRepository_Factory(
      Provider<Context> contextProvider,
      Provider<PermissionManager> permissionManagerProvider) {
    // Assertions run only when the runtime enables them; otherwise a null provider is stored and
    // fails later with a NullPointerException inside get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert permissionManagerProvider != null;
    this.permissionManagerProvider = permissionManagerProvider;
  }

  @Override
  public SystemRepository get() {
    // No instance is kept here, so each get() builds a new SystemRepository from whatever the two
    // providers return at that moment.
    return new SystemRepository(contextProvider.get(), permissionManagerProvider.get());
  }

  public static Factory<SystemRepository> create(
      Provider<Context> contextProvider,
      Provider<PermissionManager> permissionManagerProvider) {
    return new SystemRepository_Factory(contextProvider, permissionManagerProvider);
  }
}
