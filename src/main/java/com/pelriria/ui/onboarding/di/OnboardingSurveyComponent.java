/*
 * View-scoped child component that injects the last onboarding fragment with the survey screen
 * from OnboardingSurveyModule.
 */
package com.pelriria.ui.onboarding.di;

import com.pelriria.di.view.ViewScope;
import com.pelriria.ui.onboarding.view.OnboardingLastFragment;

import dagger.Subcomponent;

@ViewScope
@Subcomponent(modules = OnboardingSurveyModule.class)
public interface OnboardingSurveyComponent {

  void inject(OnboardingLastFragment onboardingLastFragment);
}
