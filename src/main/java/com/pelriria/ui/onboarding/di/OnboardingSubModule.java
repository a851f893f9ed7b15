package com.pelriria.ui.onboarding.di;

import com.pelriria.ui.onboarding.OnboardingSubScreen;

import dagger.Provides;

/**
 * Module class to provide dependencies for onboarding sub screen.
 */

@dagger.Module
public class OnboardingSubModule {

  private OnboardingSubScreen subScreen;

  public OnboardingSubModule(OnboardingSubScreen subScreen) {
    this.subScreen = subScreen;
  }

  /**
   * Returns the constructor's screen as is; a null fails later when the binding is read.
   */
  @Provides
  OnboardingSubScreen provideSubScreen() {
    return subScreen;
  }
}
