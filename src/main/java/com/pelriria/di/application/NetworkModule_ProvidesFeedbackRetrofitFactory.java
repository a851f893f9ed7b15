/*
 * Supplies the Retrofit named for the feedback server by calling
 * NetworkModule.providesFeedbackRetrofit() on each get(). It needs no other provider because that
 * module method reads its base URL itself.
 */
package com.pelriria.di.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesFeedbackRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  public NetworkModule_ProvidesFeedbackRetrofitFactory(NetworkModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Retrofit get() {
    // Each call runs the module method again, which builds a new Retrofit; a null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.providesFeedbackRetrofit(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(NetworkModule module) {
    return new NetworkModule_ProvidesFeedbackRetrofitFactory(module);
  }

  /** Proxies {@link NetworkModule#providesFeedbackRetrofit()} */
  public static Retrofit proxyProvidesFeedbackRetrofit(NetworkModule instance) {
    return instance.providesFeedbackRetrofit();
  }
}
