/*
 * Dagger factory that creates the ZalnovelServerApi by getting a Retrofit from its provider,
 * passing it to NetworkModule.provideApi, and rejecting a null result with NullPointerException.
 */
package com.pelriria.di.application;

import com.pelriria.network.api.ZalnovelServerApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideApiFactory implements Factory<ZalnovelServerApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideApiFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ZalnovelServerApi get() {
    return Preconditions.checkNotNull(
        module.provideApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * No static proxy method is offered here, so create() and the constructor are the only ways to
   * reach provideApi through this class.
   */
  public static Factory<ZalnovelServerApi> create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideApiFactory(module, retrofitProvider);
  }
}
