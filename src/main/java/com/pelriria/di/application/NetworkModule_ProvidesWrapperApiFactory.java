/*
 * Dagger factory that builds the ZalnovelWrapperApi by pulling a Retrofit from its provider and
 * passing it to NetworkModule.providesWrapperApi.
 */
package com.pelriria.di.application;

import com.pelriria.network.api.ZalnovelWrapperApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesWrapperApiFactory
    implements Factory<ZalnovelWrapperApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesWrapperApiFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    // The non-null checks are asserts active only when assertions are enabled, whereas get()
    // checks the module's result for null on every call and throws NullPointerException with the
    // fixed message.
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ZalnovelWrapperApi get() {
    return Preconditions.checkNotNull(
        module.providesWrapperApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * create() only calls the constructor, returning the result typed as Factory for the wiring
   * code.
   */
  public static Factory<ZalnovelWrapperApi> create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvidesWrapperApiFactory(module, retrofitProvider);
  }
}
