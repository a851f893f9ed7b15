/*
 * Holds the OnboardingScreen passed in at construction and gives it to Dagger as an
 * activity-scoped binding, so injections within one component share that instance.
 */
package com.pelriria.ui.onboarding.di;

import com.pelriria.di.activity.ActivityScope;
import com.pelriria.ui.onboarding.OnboardingScreen;

import dagger.Provides;

/**
 * Module class to provide dependencies for onboarding screen.
 */
@dagger.Module
public class OnboardingModule {

  private OnboardingScreen screen;

  public OnboardingModule(OnboardingScreen screen) {
    this.screen = screen;
  }

  @ActivityScope
  @Provides
  OnboardingScreen provideScreen() {
    return screen;
  }
}
