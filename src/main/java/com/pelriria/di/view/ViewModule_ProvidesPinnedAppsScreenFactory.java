/*
 * Provides the ViewModule's view cast to DockAppsScreen. get() throws a NullPointerException with
 * the message below if the module returns null, whereas proxyProvidesPinnedAppsScreen returns the
 * raw result with no check.
 */
package com.pelriria.di.view;

import com.pelriria.controls.dock.DockAppsScreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewModule_ProvidesPinnedAppsScreenFactory implements Factory<DockAppsScreen> {
  private final ViewModule module;

  public ViewModule_ProvidesPinnedAppsScreenFactory(ViewModule module) {
    // Checked only when assertions are enabled; otherwise a null module shows up on the first
    // get().
    assert module != null;
    this.module = module;
  }

  @Override
  public DockAppsScreen get() {
    return Preconditions.checkNotNull(
        module.providesPinnedAppsScreen(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DockAppsScreen> create(ViewModule module) {
    return new ViewModule_ProvidesPinnedAppsScreenFactory(module);
  }

  /** Proxies {@link ViewModule#providesPinnedAppsScreen()}. */
  public static DockAppsScreen proxyProvidesPinnedAppsScreen(ViewModule instance) {
    return instance.providesPinnedAppsScreen();
  }
}
