/*
 * Fills the two presenter fields of the overlay onboarding fragment from providers. create and the
 * constructor keep the providers; injectMembers reads each one once per call and writes the
 * results into the fragment. The static helpers set a single field each and do not check the
 * fragment for null.
 */
package com.pelriria.ui.onboarding.view;

import com.pelriria.ui.onboarding.presenter.OnboardingPresenter;
import com.pelriria.ui.onboarding.presenter.OnboardingSubPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingOverlayFragment_MembersInjector implements MembersInjector<OnboardingOverlayFragment> {
  private final Provider<OnboardingSubPresenter> subPresenterProvider;
  private final Provider<OnboardingPresenter> presenterProvider;

  public OnboardingOverlayFragment_MembersInjector(Provider<OnboardingSubPresenter> subPresenterProvider, Provider<OnboardingPresenter> presenterProvider) {  
    // Active only with JVM assertions enabled; without them a null provider fails later, inside
    // injectMembers.
    assert subPresenterProvider != null;
    this.subPresenterProvider = subPresenterProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OnboardingOverlayFragment> create(Provider<OnboardingSubPresenter> subPresenterProvider, Provider<OnboardingPresenter> presenterProvider) {  
      return new OnboardingOverlayFragment_MembersInjector(subPresenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(OnboardingOverlayFragment instance) {  
    // Rejects a null fragment up front with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider's scope, not this class, decides whether the same presenter object is returned
    // each time.
    instance.subPresenter = subPresenterProvider.get();
    instance.presenter = presenterProvider.get();
  }

  public static void injectSubPresenter(OnboardingOverlayFragment instance, Provider<OnboardingSubPresenter> subPresenterProvider) {
    instance.subPresenter = subPresenterProvider.get();
  }

  public static void injectPresenter(OnboardingOverlayFragment instance, Provider<OnboardingPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
