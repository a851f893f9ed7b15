/*
 * Dagger factory that builds a Retrofit by fetching a ProgressListenerPool from its provider and
 * passing it to NetworkModule.providesWrapperRetrofit, so the pool is resolved before the module
 * runs. The static proxy lets callers invoke the module method directly with a pool they already
 * hold.
 */
package com.pelriria.di.application;

import com.pelriria.network.progress.ProgressListenerPool;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesWrapperRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<ProgressListenerPool> poolProvider;

  public NetworkModule_ProvidesWrapperRetrofitFactory(
      NetworkModule module, Provider<ProgressListenerPool> poolProvider) {
    assert module != null;
    this.module = module;
    assert poolProvider != null;
    this.poolProvider = poolProvider;
  }

  @Override
  public Retrofit get() {
    // If the module returns null instead of a Retrofit, this throws NullPointerException with the
    // fixed message.
    return Preconditions.checkNotNull(
        module.providesWrapperRetrofit(poolProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      NetworkModule module, Provider<ProgressListenerPool> poolProvider) {
    return new NetworkModule_ProvidesWrapperRetrofitFactory(module, poolProvider);
  }

  /** Proxies {@link NetworkModule#providesWrapperRetrofit} */
  public static Retrofit proxyProvidesWrapperRetrofit(
      NetworkModule instance, ProgressListenerPool pool) {
    return instance.providesWrapperRetrofit(pool);
  }
}
