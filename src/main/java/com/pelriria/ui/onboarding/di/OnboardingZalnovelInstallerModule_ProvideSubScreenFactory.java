/*
 * Supplies the installer screen binding to Dagger: get asks the wrapped module for its screen on
 * each call and fails on null, while the static proxy calls the module directly with no check.
 */
package com.pelriria.ui.onboarding.di;

import com.pelriria.ui.onboarding.OnboardingZalnovelInstallerScreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OnboardingZalnovelInstallerModule_ProvideSubScreenFactory implements Factory<OnboardingZalnovelInstallerScreen> {
  private final OnboardingZalnovelInstallerModule module;

  public OnboardingZalnovelInstallerModule_ProvideSubScreenFactory(OnboardingZalnovelInstallerModule module) {  
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public OnboardingZalnovelInstallerScreen get() {  
    // A null screen stored in the module surfaces here as a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(module.provideSubScreen(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OnboardingZalnovelInstallerScreen> create(OnboardingZalnovelInstallerModule module) {  
    // Each call creates a new factory around the given module.
    return new OnboardingZalnovelInstallerModule_ProvideSubScreenFactory(module);  
  }

  /** Proxies {@link OnboardingZalnovelInstallerModule#provideSubScreen()} */
  public static OnboardingZalnovelInstallerScreen proxyProvideSubScreen(OnboardingZalnovelInstallerModule instance) {  
    return instance.provideSubScreen();
  }
}
