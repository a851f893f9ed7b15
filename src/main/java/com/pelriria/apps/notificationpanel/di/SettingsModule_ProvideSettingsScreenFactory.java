/*
 * Factory that yields SettingsScreen from a SettingsModule. get rejects a null field, as left by
 * the two other module constructors. create builds the factory, and the static proxy reads the
 * module directly without the check.
 */
package com.pelriria.apps.notificationpanel.di;

import com.pelriria.apps.notificationpanel.setting.SettingsScreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsModule_ProvideSettingsScreenFactory
    implements Factory<SettingsScreen> {
  private final SettingsModule module;

  public SettingsModule_ProvideSettingsScreenFactory(SettingsModule module) {
    // Evaluated only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public SettingsScreen get() {
    // Only a module built from a SettingsScreen passes this check.
    return Preconditions.checkNotNull(
        module.provideSettingsScreen(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SettingsScreen> create(SettingsModule module) {
    return new SettingsModule_ProvideSettingsScreenFactory(module);
  }

  /** Proxies {@link SettingsModule#provideSettingsScreen()}. */
  public static SettingsScreen proxyProvideSettingsScreen(SettingsModule instance) {
    // Returns null unchecked for modules built from another screen.
    return instance.provideSettingsScreen();
  }
}
