/*
 * View-scoped child of the onboarding component that injects the middle and overlay-only
 * fragments, both of which receive the OnboardingSubScreen held by OnboardingSubModule.
 */
package com.pelriria.ui.onboarding.di;

import com.pelriria.di.view.ViewScope;
import com.pelriria.ui.onboarding.view.OnboardingMiddleFragment;
import com.pelriria.ui.onboarding.view.OnboardingOverlayFragment;

import dagger.Subcomponent;

/**
 * Component to access onboarding sub screens.
 */

@ViewScope
@Subcomponent(modules = OnboardingSubModule.class)
public interface OnboardingSubComponent {

  void inject(OnboardingMiddleFragment onboardingMiddleFragment);

  void inject(OnboardingOverlayFragment onboardingOverlayFragment);
}
