/*
 * Dagger factory for DockAppsAdapter. On each get it asks its three providers for a context, the
 * presenter and the icon helper, builds an adapter from them and runs the members injector on it.
 * This class makes a new adapter on every call; sharing depends on the scoping of whatever wraps
 * it.
 */
package com.pelriria.controls.dock;

import android.content.Context;

import com.pelriria.util.ResolveInfoUtil;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DockAppsAdapter_Factory implements Factory<DockAppsAdapter> {
  private final MembersInjector<DockAppsAdapter> dockAppsAdapterMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<DockAppsPresenter> dockAppsPresenterProvider;

  private final Provider<ResolveInfoUtil> resolveInfoUtilProvider;

  public DockAppsAdapter_Factory(
      MembersInjector<DockAppsAdapter> dockAppsAdapterMembersInjector,
      Provider<Context> contextProvider,
      Provider<DockAppsPresenter> dockAppsPresenterProvider,
      Provider<ResolveInfoUtil> resolveInfoUtilProvider) {
    // Assertions run only when enabled, so a null provider may not fail until get is called.
    assert dockAppsAdapterMembersInjector != null;
    this.dockAppsAdapterMembersInjector = dockAppsAdapterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert dockAppsPresenterProvider != null;
    this.dockAppsPresenterProvider = dockAppsPresenterProvider;
    assert resolveInfoUtilProvider != null;
    this.resolveInfoUtilProvider = resolveInfoUtilProvider;
  }

  @Override
  public DockAppsAdapter get() {
    // Providers are called in argument order: the context first, then the presenter, then the icon
    // helper. The new adapter then goes through members injection and is returned.
    return MembersInjectors.injectMembers(
        dockAppsAdapterMembersInjector,
        new DockAppsAdapter(
            contextProvider.get(), dockAppsPresenterProvider.get(), resolveInfoUtilProvider.get()));
  }

  /**
   * Static entry point that wraps the given injector and providers without calling any of them.
   */
  public static Factory<DockAppsAdapter> create(
      MembersInjector<DockAppsAdapter> dockAppsAdapterMembersInjector,
      Provider<Context> contextProvider,
      Provider<DockAppsPresenter> dockAppsPresenterProvider,
      Provider<ResolveInfoUtil> resolveInfoUtilProvider) {
    return new DockAppsAdapter_Factory(
        dockAppsAdapterMembersInjector,
        contextProvider,
        dockAppsPresenterProvider,
        resolveInfoUtilProvider);
  }
}
