/*
 * Fills the installer fragment's two presenter fields, the page's own presenter and the onboarding
 * presenter, from providers. injectMembers writes both after rejecting a null fragment, while each
 * static method writes one field without that check.
 */
package com.pelriria.ui.onboarding.view;

import com.pelriria.ui.onboarding.presenter.OnboardingPresenter;
import com.pelriria.ui.onboarding.presenter.OnboardingZalnovelInstallerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets presenter and onboardingPresenter on the installer page, calling get() once per field for
 * every injection.
 */
public final class OnboardingZalnovelInstallerFragment_MembersInjector implements MembersInjector<OnboardingZalnovelInstallerFragment> {
  private final Provider<OnboardingZalnovelInstallerPresenter> presenterProvider;

  private final Provider<OnboardingPresenter> onboardingPresenterProvider;

  public OnboardingZalnovelInstallerFragment_MembersInjector(
      Provider<OnboardingZalnovelInstallerPresenter> presenterProvider,
      Provider<OnboardingPresenter> onboardingPresenterProvider) {
    // Assertions run only when enabled, so a null provider otherwise shows up as a
    // NullPointerException at injection time.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert onboardingPresenterProvider != null;
    this.onboardingPresenterProvider = onboardingPresenterProvider;
  }

  public static MembersInjector<OnboardingZalnovelInstallerFragment> create(
      Provider<OnboardingZalnovelInstallerPresenter> presenterProvider,
      Provider<OnboardingPresenter> onboardingPresenterProvider) {
    return new OnboardingZalnovelInstallerFragment_MembersInjector(presenterProvider, onboardingPresenterProvider);
  }

  @Override
  public void injectMembers(OnboardingZalnovelInstallerFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The page presenter is set before the onboarding presenter; each comes from a fresh get()
    // call, so sharing depends on the provider's scope.
    instance.presenter = presenterProvider.get();
    instance.onboardingPresenter = onboardingPresenterProvider.get();
  }

  /**
   * Writes presenter with no null check on instance; a null instance fails on the field write.
   */
  public static void injectPresenter(
      OnboardingZalnovelInstallerFragment instance,
      Provider<OnboardingZalnovelInstallerPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectOnboardingPresenter(
      OnboardingZalnovelInstallerFragment instance,
      Provider<OnboardingPresenter> onboardingPresenterProvider) {
    instance.onboardingPresenter = onboardingPresenterProvider.get();
  }
}
