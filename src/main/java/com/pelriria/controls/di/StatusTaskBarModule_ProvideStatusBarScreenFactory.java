/*
 * Dagger factory that yields the StatusBarScreen by calling provideStatusBarScreen on the module
 * it holds.
 */
package com.pelriria.controls.di;

import com.pelriria.controls.statusbar.StatusBarScreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StatusTaskBarModule_ProvideStatusBarScreenFactory implements Factory<StatusBarScreen> {

  private final StatusTaskBarModule module;

  public StatusTaskBarModule_ProvideStatusBarScreenFactory(StatusTaskBarModule module) {
    // Assertions run only when enabled, so a null module can pass here and fail later inside get.
    assert module != null;
    this.module = module;
  }

  @Override
  public StatusBarScreen get() {
    // Throws a NullPointerException with this message if the module returns null, because the
    // provider method is not marked nullable.
    return Preconditions.checkNotNull(
        module.provideStatusBarScreen(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StatusBarScreen> create(StatusTaskBarModule module) {
    return new StatusTaskBarModule_ProvideStatusBarScreenFactory(module);
  }
}
