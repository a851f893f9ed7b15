/*
 * Dagger factory that builds a new DockAppsAppDragDropListener on each get from the provided
 * presenter, dock screen and resource helper, with no members injection step.
 */
package com.pelriria.controls.dock;

import com.pelriria.di.application.ResourceUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DockAppsAppDragDropListener_Factory implements Factory<DockAppsAppDragDropListener> {
  private final Provider<DockAppsPresenter> dockAppsPresenterProvider;

  private final Provider<DockAppsScreen> dockAppsScreenProvider;

  private final Provider<ResourceUtil> resourceUtilProvider;

  public DockAppsAppDragDropListener_Factory(
      Provider<DockAppsPresenter> dockAppsPresenterProvider,
      Provider<DockAppsScreen> dockAppsScreenProvider,
      Provider<ResourceUtil> resourceUtilProvider) {
    // Assertions run only when enabled, so a null provider may not fail until get is called.
    assert dockAppsPresenterProvider != null;
    this.dockAppsPresenterProvider = dockAppsPresenterProvider;
    assert dockAppsScreenProvider != null;
    this.dockAppsScreenProvider = dockAppsScreenProvider;
    assert resourceUtilProvider != null;
    this.resourceUtilProvider = resourceUtilProvider;
  }

  @Override
  public DockAppsAppDragDropListener get() {
    // The screen is fetched on each get, and the new listener keeps only a weak reference to it.
    return new DockAppsAppDragDropListener(
        dockAppsPresenterProvider.get(), dockAppsScreenProvider.get(), resourceUtilProvider.get());
  }

  /**
   * Static entry point that wraps the three providers without calling them.
   */
  public static Factory<DockAppsAppDragDropListener> create(
      Provider<DockAppsPresenter> dockAppsPresenterProvider,
      Provider<DockAppsScreen> dockAppsScreenProvider,
      Provider<ResourceUtil> resourceUtilProvider) {
    return new DockAppsAppDragDropListener_Factory(
        dockAppsPresenterProvider, dockAppsScreenProvider, resourceUtilProvider);
  }
}
