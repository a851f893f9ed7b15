/*
 * Yields the Context of the ViewModule's view, read again from view.getContext() on every get(),
 * and refuses a null Context.
 */
package com.pelriria.di.view;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewModule_ProvidesViewContextFactory implements Factory<Context> {
  private final ViewModule module;

  public ViewModule_ProvidesViewContextFactory(ViewModule module) {
    // Enforced only with assertions on.
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.providesViewContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(ViewModule module) {
    return new ViewModule_ProvidesViewContextFactory(module);
  }

  /** Proxies {@link ViewModule#providesViewContext()}. */
  public static Context proxyProvidesViewContext(ViewModule instance) {
    // Unlike get(), this path passes a null Context through without failing.
    return instance.providesViewContext();
  }
}
