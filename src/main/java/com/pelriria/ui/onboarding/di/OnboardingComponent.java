/*
 * Activity-scoped Dagger subcomponent that injects the onboarding activity and the welcome
 * fragment from OnboardingModule. It also creates three child components, for the middle and
 * overlay fragments, the installer fragment and the survey fragment, each built from a module that
 * carries its own screen.
 */
package com.pelriria.ui.onboarding.di;

import com.pelriria.di.activity.ActivityScope;
import com.pelriria.ui.onboarding.view.OnboardingActivity;
import com.pelriria.ui.onboarding.view.OnboardingWelcomeFragment;

import dagger.Subcomponent;

/**
 * Component to start onboarding module when it still shown to user.
 */
@ActivityScope
@Subcomponent(modules = OnboardingModule.class)
public interface OnboardingComponent {

  void inject(OnboardingActivity onboardingActivity);

  void inject(OnboardingWelcomeFragment onboardingWelcomeFragment);

  OnboardingSubComponent plus(OnboardingSubModule onboardingSubModule);

  OnboardingZalnovelInstallComponent plus(OnboardingZalnovelInstallerModule module);

  OnboardingSurveyComponent plus(OnboardingSurveyModule onboardingSurveyModule);
}
