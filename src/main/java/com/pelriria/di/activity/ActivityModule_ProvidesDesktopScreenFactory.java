/*
 * Dagger factory that returns ActivityModule.providesDesktopScreen() on each get() and rejects a
 * null result with NullPointerException.
 */
package com.pelriria.di.activity;

import com.pelriria.ui.desktop.DesktopScreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvidesDesktopScreenFactory
    implements Factory<DesktopScreen> {
  private final ActivityModule module;

  public ActivityModule_ProvidesDesktopScreenFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DesktopScreen get() {
    // Each call reaches the module's cast, so an activity that is not a DesktopScreen fails here
    // with ClassCastException; any scoped caching is done by the component that wraps this
    // factory.
    return Preconditions.checkNotNull(
        module.providesDesktopScreen(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DesktopScreen> create(ActivityModule module) {
    return new ActivityModule_ProvidesDesktopScreenFactory(module);
  }

  /** Proxies {@link ActivityModule#providesDesktopScreen} */
  public static DesktopScreen proxyProvidesDesktopScreen(ActivityModule instance) {
    return instance.providesDesktopScreen();
  }
}
