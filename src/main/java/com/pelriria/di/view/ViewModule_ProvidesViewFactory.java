/*
 * Hands out the exact View instance the ViewModule was built with, and get() fails if that stored
 * view is null.
 */
package com.pelriria.di.view;

import android.view.View;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewModule_ProvidesViewFactory implements Factory<View> {
  private final ViewModule module;

  public ViewModule_ProvidesViewFactory(ViewModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public View get() {
    return Preconditions.checkNotNull(
        module.providesView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<View> create(ViewModule module) {
    return new ViewModule_ProvidesViewFactory(module);
  }

  /** Proxies {@link ViewModule#providesView()}. */
  public static View proxyProvidesView(ViewModule instance) {
    // Skips the null check that get() applies, so a null view is returned as is.
    return instance.providesView();
  }
}
