/*
 * Factory that yields UserFeedbackScreen from a SettingsModule. get turns a null field into a
 * NullPointerException with a message. create wraps the module, and the static proxy returns the
 * field directly.
 */
package com.pelriria.apps.notificationpanel.di;

import com.pelriria.apps.notificationpanel.userfeedback.UserFeedbackScreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsModule_ProvideUserFeedbackScreenFactory
    implements Factory<UserFeedbackScreen> {
  private final SettingsModule module;

  public SettingsModule_ProvideUserFeedbackScreenFactory(SettingsModule module) {
    // Skipped unless assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public UserFeedbackScreen get() {
    // Fails for any module not built from a UserFeedbackScreen, since that field is then null.
    return Preconditions.checkNotNull(
        module.provideUserFeedbackScreen(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserFeedbackScreen> create(SettingsModule module) {
    return new SettingsModule_ProvideUserFeedbackScreenFactory(module);
  }

  /** Proxies {@link SettingsModule#provideUserFeedbackScreen()}. */
  public static UserFeedbackScreen proxyProvideUserFeedbackScreen(SettingsModule instance) {
    // Skips the null check, so callers may receive null.
    return instance.provideUserFeedbackScreen();
  }
}
