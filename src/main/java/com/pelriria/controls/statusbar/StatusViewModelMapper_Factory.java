/*
 * Dagger factory for StatusViewModelMapper that builds a new mapper from the ResourceUtil provider
 * on each get. The public static newStatusViewModelMapper builds one from a given ResourceUtil,
 * letting callers in other packages reach the package-private constructor.
 */
package com.pelriria.controls.statusbar;

import com.pelriria.di.application.ResourceUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatusViewModelMapper_Factory implements Factory<StatusViewModelMapper> {
  private final Provider<ResourceUtil> resourceUtilProvider;

  public StatusViewModelMapper_Factory(Provider<ResourceUtil> resourceUtilProvider) {
    assert resourceUtilProvider != null;
    this.resourceUtilProvider = resourceUtilProvider;
  }

  @Override
  public StatusViewModelMapper get() {
    // Each get returns a new mapper with its own empty drawable cache.
    return new StatusViewModelMapper(resourceUtilProvider.get());
  }

  public static Factory<StatusViewModelMapper> create(Provider<ResourceUtil> resourceUtilProvider) {
    return new StatusViewModelMapper_Factory(resourceUtilProvider);
  }

  /** Proxies to call {@code new StatusViewModelMapper(resourceUtil)}. */
  public static StatusViewModelMapper newStatusViewModelMapper(ResourceUtil resourceUtil) {
    return new StatusViewModelMapper(resourceUtil);
  }
}
