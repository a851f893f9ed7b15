/*
 * Writes the welcome fragment's package-visible presenter field from a provider; injectMembers
 * does it after a null check on the fragment, and injectPresenter does the same write without one.
 */
package com.pelriria.ui.onboarding.view;

import com.pelriria.ui.onboarding.presenter.OnboardingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the welcome page's presenter, calling get() once for every injection.
 */
public final class OnboardingWelcomeFragment_MembersInjector implements MembersInjector<OnboardingWelcomeFragment> {
  private final Provider<OnboardingPresenter> presenterProvider;

  public OnboardingWelcomeFragment_MembersInjector(Provider<OnboardingPresenter> presenterProvider) {
    // Checked only when Java assertions are enabled; otherwise a null provider fails at the first
    // injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OnboardingWelcomeFragment> create(Provider<OnboardingPresenter> presenterProvider) {
    return new OnboardingWelcomeFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OnboardingWelcomeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether repeated injections share one presenter depends on the provider's scope.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(OnboardingWelcomeFragment instance, Provider<OnboardingPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
