/*
 * Host that switches onboarding to the scene with the given id.
 */
package com.pelriria.ui.onboarding;

public interface OnboardingScreen {

  void navigateTo(@OnboardingScene int scene);
}
