/*
 * Factory that yields GeneralSettingsScreen from a SettingsModule. get rejects null, which happens
 * whenever the module was built with a different screen. create wraps a module, and the static
 * proxy bypasses the check.
 */
package com.pelriria.apps.notificationpanel.di;

import com.pelriria.apps.notificationpanel.generalsetting.GeneralSettingsScreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsModule_ProvideGeneralSettingsScreenFactory
    implements Factory<GeneralSettingsScreen> {
  private final SettingsModule module;

  public SettingsModule_ProvideGeneralSettingsScreenFactory(SettingsModule module) {
    // Only checked with assertions enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public GeneralSettingsScreen get() {
    // Null is returned, and so rejected here, unless the module was built from a
    // GeneralSettingsScreen.
    return Preconditions.checkNotNull(
        module.provideGeneralSettingsScreen(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GeneralSettingsScreen> create(SettingsModule module) {
    return new SettingsModule_ProvideGeneralSettingsScreenFactory(module);
  }

  /** Proxies {@link SettingsModule#provideGeneralSettingsScreen()}. */
  public static GeneralSettingsScreen proxyProvideGeneralSettingsScreen(SettingsModule instance) {
    // No null check, so the field's value is returned as is.
    return instance.provideGeneralSettingsScreen();
  }
}
