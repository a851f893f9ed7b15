/*
 * Carries the OnboardingSurveyScreen given at construction and provides it unscoped, returning
 * that same object for every injection.
 */
package com.pelriria.ui.onboarding.di;

import com.pelriria.ui.onboarding.OnboardingSurveyScreen;

import dagger.Provides;

/**
 * Module to provide dependencies for onboarding survey screen.
 */
@dagger.Module
public class OnboardingSurveyModule  {

  private OnboardingSurveyScreen screen;

  public OnboardingSurveyModule(OnboardingSurveyScreen screen) {
    this.screen = screen;
  }

  @Provides
  OnboardingSurveyScreen provideSurveyScreen() {
    return screen;
  }
}
