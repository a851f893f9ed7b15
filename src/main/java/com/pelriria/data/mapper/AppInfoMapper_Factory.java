/*
 * Builds a fresh AppInfoMapper on each get() call from one SystemUtil and one ResolveInfoUtil
 * taken from the two providers given at construction; create() is a static shortcut that wraps
 * those providers in a new factory.
 */
package com.pelriria.data.mapper;

import com.pelriria.util.ResolveInfoUtil;
import com.pelriria.util.SystemUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppInfoMapper_Factory implements Factory<AppInfoMapper> {
  private final Provider<SystemUtil> systemUtilProvider;

  private final Provider<ResolveInfoUtil> resolveInfoUtilProvider;

  public AppInfoMapper_Factory(
      Provider<SystemUtil> systemUtilProvider, Provider<ResolveInfoUtil> resolveInfoUtilProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later in get().
    assert systemUtilProvider != null;
    this.systemUtilProvider = systemUtilProvider;
    assert resolveInfoUtilProvider != null;
    this.resolveInfoUtilProvider = resolveInfoUtilProvider;
  }

  @Override
  public AppInfoMapper get() {
    // Both providers are queried again on every call.
    return new AppInfoMapper(systemUtilProvider.get(), resolveInfoUtilProvider.get());
  }

  public static Factory<AppInfoMapper> create(
      Provider<SystemUtil> systemUtilProvider, Provider<ResolveInfoUtil> resolveInfoUtilProvider) {
    return new AppInfoMapper_Factory(systemUtilProvider, resolveInfoUtilProvider);
  }
}
