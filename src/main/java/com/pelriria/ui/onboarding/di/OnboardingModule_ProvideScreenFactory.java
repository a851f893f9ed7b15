/*
 * Supplies the OnboardingScreen binding by asking the wrapped module for it on every get.
 */
package com.pelriria.ui.onboarding.di;

import com.pelriria.ui.onboarding.OnboardingScreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OnboardingModule_ProvideScreenFactory implements Factory<OnboardingScreen> {
  private final OnboardingModule module;

  public OnboardingModule_ProvideScreenFactory(OnboardingModule module) {  
    // Evaluated only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public OnboardingScreen get() {  
    // A null screen passed to the module's constructor fails here with a NullPointerException
    // carrying this message, not when the module is created.
    return Preconditions.checkNotNull(module.provideScreen(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OnboardingScreen> create(OnboardingModule module) {  
    return new OnboardingModule_ProvideScreenFactory(module);  
  }

  /** Proxies {@link OnboardingModule#provideScreen()} */
  public static OnboardingScreen proxyProvideScreen(OnboardingModule instance) {  
    // Skips the null check, so a null screen is returned unchanged.
    return instance.provideScreen();
  }
}
