/*
 * Holds the installer screen given at construction and provides it unscoped as
 * OnboardingZalnovelInstallerScreen, returning the same object every time.
 */
package com.pelriria.ui.onboarding.di;

import com.pelriria.ui.onboarding.OnboardingZalnovelInstallerScreen;

import dagger.Provides;

@dagger.Module
public class OnboardingZalnovelInstallerModule {

  private OnboardingZalnovelInstallerScreen subScreen;

  public OnboardingZalnovelInstallerModule(OnboardingZalnovelInstallerScreen subScreen) {
    this.subScreen = subScreen;
  }

  @Provides
  OnboardingZalnovelInstallerScreen provideSubScreen() {
    return subScreen;
  }
}
