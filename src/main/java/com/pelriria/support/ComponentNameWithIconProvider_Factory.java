/*
 * Dagger Factory for ComponentNameWithIconProvider: each get asks its provider for a
 * ResolveInfoUtil and wraps it in a new instance, and create builds a new factory around a given
 * provider.
 */
package com.pelriria.support;

import com.pelriria.util.ResolveInfoUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComponentNameWithIconProvider_Factory implements Factory<ComponentNameWithIconProvider> {
  private final Provider<ResolveInfoUtil> resolveInfoUtilProvider;

  public ComponentNameWithIconProvider_Factory(Provider<ResolveInfoUtil> resolveInfoUtilProvider) {  
    assert resolveInfoUtilProvider != null;
    this.resolveInfoUtilProvider = resolveInfoUtilProvider;
  }

  @Override
  public ComponentNameWithIconProvider get() {  
    return new ComponentNameWithIconProvider(resolveInfoUtilProvider.get());
  }

  public static Factory<ComponentNameWithIconProvider> create(Provider<ResolveInfoUtil> resolveInfoUtilProvider) {  
      return new ComponentNameWithIconProvider_Factory(resolveInfoUtilProvider);
  }

  /** Proxies {@link ComponentNameWithIconProvider#ComponentNameWithIconProvider} */
  public static ComponentNameWithIconProvider newComponentNameWithIconProvider(ResolveInfoUtil resolveInfoUtil) {
    // Lets callers outside the package build the provider through its package-private constructor
    // from a ready ResolveInfoUtil instead of a Provider.
    return new ComponentNameWithIconProvider(resolveInfoUtil);
  }
}
