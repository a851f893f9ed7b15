/*
 * Builds AppInfoRepo instances for the dependency-injection graph by holding one provider per
 * constructor dependency and asking each provider for a value on every get() call. Whether those
 * values are shared or fresh depends on the providers passed in. The static create method only
 * wraps the constructor.
 */
package com.pelriria.data.repo;

import com.pelriria.data.mapper.AppInfoMapper;
import com.pelriria.support.schedulers.ThreadSchedulers;
import com.pelriria.util.ResolveInfoUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppInfoRepo_Factory implements Factory<AppInfoRepo> {
  private final Provider<ThreadSchedulers> threadSchedulersProvider;

  private final Provider<ResolveInfoUtil> resolveInfoUtilProvider;

  private final Provider<AppInfoMapper> appInfoMapperProvider;

  public AppInfoRepo_Factory(
      Provider<ThreadSchedulers> threadSchedulersProvider,
      Provider<ResolveInfoUtil> resolveInfoUtilProvider,
      Provider<AppInfoMapper> appInfoMapperProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null provider is stored
    // and fails with a NullPointerException on the first get().
    assert threadSchedulersProvider != null;
    this.threadSchedulersProvider = threadSchedulersProvider;
    assert resolveInfoUtilProvider != null;
    this.resolveInfoUtilProvider = resolveInfoUtilProvider;
    assert appInfoMapperProvider != null;
    this.appInfoMapperProvider = appInfoMapperProvider;
  }

  @Override
  public AppInfoRepo get() {
    return new AppInfoRepo(
        threadSchedulersProvider.get(), resolveInfoUtilProvider.get(), appInfoMapperProvider.get());
  }

  public static Factory<AppInfoRepo> create(
      Provider<ThreadSchedulers> threadSchedulersProvider,
      Provider<ResolveInfoUtil> resolveInfoUtilProvider,
      Provider<AppInfoMapper> appInfoMapperProvider) {
    return new AppInfoRepo_Factory(
        threadSchedulersProvider, resolveInfoUtilProvider, appInfoMapperProvider);
  }
}
