/*
 * Builds a VersionUpdateManager by pulling its four dependencies from providers on each get(), so
 * every call yields a new manager holding whatever the providers return at that moment; create()
 * only wraps the providers in a new factory.
 */
package com.pelriria.util;

import com.pelriria.network.api.ZalnovelServerApi;
import com.pelriria.support.schedulers.ThreadSchedulers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VersionUpdateManager_Factory implements Factory<VersionUpdateManager> {
  private final Provider<SystemUtil> systemUtilProvider;
  private final Provider<VersionUpdateListener> versionUpdateListenerProvider;
  private final Provider<ZalnovelServerApi> zalnovelApiProvider;
  private final Provider<ThreadSchedulers> threadSchedulersProvider;

  /**
   * Provider order matches the constructor's parameter order: system util, listener, server API,
   * schedulers; the constructor asks for the schedulers named IO_THREAD.
   */
  public VersionUpdateManager_Factory(
      Provider<SystemUtil> systemUtilProvider,
      Provider<VersionUpdateListener> versionUpdateListenerProvider,
      Provider<ZalnovelServerApi> zalnovelApiProvider,
      Provider<ThreadSchedulers> threadSchedulersProvider) {
    // These null checks run only when Java assertions are enabled.
    assert systemUtilProvider != null;
    this.systemUtilProvider = systemUtilProvider;
    assert versionUpdateListenerProvider != null;
    this.versionUpdateListenerProvider = versionUpdateListenerProvider;
    assert zalnovelApiProvider != null;
    this.zalnovelApiProvider = zalnovelApiProvider;
    assert threadSchedulersProvider != null;
    this.threadSchedulersProvider = threadSchedulersProvider;
  }

  @Override
  public VersionUpdateManager get() {
    // Each provider is called once per get(), in constructor order.
    return new VersionUpdateManager(
        systemUtilProvider.get(),
        versionUpdateListenerProvider.get(),
        zalnovelApiProvider.get(),
        threadSchedulersProvider.get());
  }

  public static Factory<VersionUpdateManager> create(
      Provider<SystemUtil> systemUtilProvider,
      Provider<VersionUpdateListener> versionUpdateListenerProvider,
      Provider<ZalnovelServerApi> zalnovelApiProvider,
      Provider<ThreadSchedulers> threadSchedulersProvider) {
    return new VersionUpdateManager_Factory(
        systemUtilProvider,
        versionUpdateListenerProvider,
        zalnovelApiProvider,
        threadSchedulersProvider);
  }
}
