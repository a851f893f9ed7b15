/*
 * Supplies the OnboardingSurveyScreen binding: get reads the module's screen on each call and
 * rejects null, while the static proxy returns the screen unchecked.
 */
package com.pelriria.ui.onboarding.di;

import com.pelriria.ui.onboarding.OnboardingSurveyScreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OnboardingSurveyModule_ProvideSurveyScreenFactory implements Factory<OnboardingSurveyScreen> {
  private final OnboardingSurveyModule module;

  public OnboardingSurveyModule_ProvideSurveyScreenFactory(OnboardingSurveyModule module) {  
    // Checked only with assertions enabled; otherwise a null module fails with a
    // NullPointerException on the first get.
    assert module != null;
    this.module = module;
  }

  @Override
  public OnboardingSurveyScreen get() {  
    return Preconditions.checkNotNull(module.provideSurveyScreen(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OnboardingSurveyScreen> create(OnboardingSurveyModule module) {  
    // Each create call wraps the module in a new factory.
    return new OnboardingSurveyModule_ProvideSurveyScreenFactory(module);  
  }

  /** Proxies {@link OnboardingSurveyModule#provideSurveyScreen()} */
  public static OnboardingSurveyScreen proxyProvideSurveyScreen(OnboardingSurveyModule instance) {  
    return instance.provideSurveyScreen();
  }
}
