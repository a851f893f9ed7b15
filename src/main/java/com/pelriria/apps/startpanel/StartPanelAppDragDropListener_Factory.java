/*
 * Dagger factory that reads the presenter from its provider on each get() and hands it to the
 * listener's package-private constructor.
 */
package com.pelriria.apps.startpanel;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Unscoped: every get() builds a new listener with its own drag state.
 */
public final class StartPanelAppDragDropListener_Factory implements Factory<StartPanelAppDragDropListener> {
  private final Provider<StartPanelPresenter> startPanelPresenterProvider;

  public StartPanelAppDragDropListener_Factory(
      Provider<StartPanelPresenter> startPanelPresenterProvider) {
    // Assertions are usually disabled, so a null provider tends to fail only when get() runs.
    assert startPanelPresenterProvider != null;
    this.startPanelPresenterProvider = startPanelPresenterProvider;
  }

  @Override
  public StartPanelAppDragDropListener get() {
    return new StartPanelAppDragDropListener(startPanelPresenterProvider.get());
  }

  public static Factory<StartPanelAppDragDropListener> create(
      Provider<StartPanelPresenter> startPanelPresenterProvider) {
    return new StartPanelAppDragDropListener_Factory(startPanelPresenterProvider);
  }
}
