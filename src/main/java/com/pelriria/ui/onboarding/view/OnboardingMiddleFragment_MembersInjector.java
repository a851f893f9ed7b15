/*
 * Fills the two presenter fields of a middle onboarding fragment from providers. The constructor
 * and create keep both providers; injectMembers reads each provider once per call and assigns the
 * results to the fragment's package-visible fields. The two static helpers each set one field on
 * their own, with no null check on the fragment.
 */
package com.pelriria.ui.onboarding.view;

import com.pelriria.ui.onboarding.presenter.OnboardingPresenter;
import com.pelriria.ui.onboarding.presenter.OnboardingSubPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingMiddleFragment_MembersInjector implements MembersInjector<OnboardingMiddleFragment> {
  private final Provider<OnboardingSubPresenter> subPresenterProvider;
  private final Provider<OnboardingPresenter> presenterProvider;

  public OnboardingMiddleFragment_MembersInjector(Provider<OnboardingSubPresenter> subPresenterProvider, Provider<OnboardingPresenter> presenterProvider) {  
    // These checks run only when the JVM has assertions enabled; otherwise a null provider shows
    // up later as a NullPointerException in injectMembers.
    assert subPresenterProvider != null;
    this.subPresenterProvider = subPresenterProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OnboardingMiddleFragment> create(Provider<OnboardingSubPresenter> subPresenterProvider, Provider<OnboardingPresenter> presenterProvider) {  
      return new OnboardingMiddleFragment_MembersInjector(subPresenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(OnboardingMiddleFragment instance) {  
    // Fails at once with a clear message instead of failing on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether two fragments share a presenter depends on how
    // that provider is scoped.
    instance.subPresenter = subPresenterProvider.get();
    instance.presenter = presenterProvider.get();
  }

  public static void injectSubPresenter(OnboardingMiddleFragment instance, Provider<OnboardingSubPresenter> subPresenterProvider) {
    instance.subPresenter = subPresenterProvider.get();
  }

  public static void injectPresenter(OnboardingMiddleFragment instance, Provider<OnboardingPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
