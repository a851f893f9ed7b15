/*
 * Builds PermissionViewModelMapper for Dagger by pulling a ResourceUtil from the stored provider
 * each time get runs, so each call yields a new mapper.
 */
package com.pelriria.ui.onboarding;

import com.pelriria.di.application.ResourceUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PermissionViewModelMapper_Factory implements Factory<PermissionViewModelMapper> {
  private final Provider<ResourceUtil> resourceUtilProvider;

  public PermissionViewModelMapper_Factory(Provider<ResourceUtil> resourceUtilProvider) {  
    // Checked only when the JVM runs with assertions enabled; otherwise a null provider fails
    // later, in get.
    assert resourceUtilProvider != null;
    this.resourceUtilProvider = resourceUtilProvider;
  }

  @Override
  public PermissionViewModelMapper get() {  
    return new PermissionViewModelMapper(resourceUtilProvider.get());  
  }

  public static Factory<PermissionViewModelMapper> create(Provider<ResourceUtil> resourceUtilProvider) {  
    return new PermissionViewModelMapper_Factory(resourceUtilProvider);  
  }

  /** Proxies {@link PermissionViewModelMapper#PermissionViewModelMapper} */
  public static PermissionViewModelMapper newPermissionViewModelMapper(ResourceUtil resourceProvider) {  
    // Builds a mapper directly from a given ResourceUtil, reaching the package-private constructor
    // without a provider.
    return new PermissionViewModelMapper(resourceProvider);  
  }
}
