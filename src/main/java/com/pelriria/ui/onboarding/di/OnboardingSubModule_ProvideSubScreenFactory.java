/*
 * Supplies the OnboardingSubScreen binding from the wrapped module on every get call; nothing is
 * cached here.
 */
package com.pelriria.ui.onboarding.di;

import com.pelriria.ui.onboarding.OnboardingSubScreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OnboardingSubModule_ProvideSubScreenFactory implements Factory<OnboardingSubScreen> {
  private final OnboardingSubModule module;

  public OnboardingSubModule_ProvideSubScreenFactory(OnboardingSubModule module) {  
    // Evaluated only when assertions are enabled, so in a normal run a null module fails on the
    // first get instead.
    assert module != null;
    this.module = module;
  }

  @Override
  public OnboardingSubScreen get() {  
    // Turns a null sub-screen into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.provideSubScreen(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OnboardingSubScreen> create(OnboardingSubModule module) {  
    return new OnboardingSubModule_ProvideSubScreenFactory(module);  
  }

  /** Proxies {@link OnboardingSubModule#provideSubScreen()} */
  public static OnboardingSubScreen proxyProvideSubScreen(OnboardingSubModule instance) {  
    return instance.provideSubScreen();
  }
}
