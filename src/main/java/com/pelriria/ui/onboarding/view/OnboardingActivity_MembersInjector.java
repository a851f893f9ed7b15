/*
 * Fills OnboardingActivity's three @Inject fields from providers. injectMembers sets all three on
 * an instance, calling each provider's get once; the static inject methods set one field each and
 * do no null check on the instance.
 */
package com.pelriria.ui.onboarding.view;

import com.pelriria.di.application.ResourceUtil;
import com.pelriria.ui.onboarding.OnboardingFragmentFactory;
import com.pelriria.ui.onboarding.presenter.OnboardingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingActivity_MembersInjector implements MembersInjector<OnboardingActivity> {
  private final Provider<OnboardingPresenter> presenterProvider;

  private final Provider<OnboardingFragmentFactory> onboardingFragmentFactoryProvider;

  private final Provider<ResourceUtil> resourceUtilProvider;

  /**
   * The null checks on the providers run only when JVM assertions are enabled; otherwise a null
   * provider fails later, at the first get call.
   */
  public OnboardingActivity_MembersInjector(
      Provider<OnboardingPresenter> presenterProvider,
      Provider<OnboardingFragmentFactory> onboardingFragmentFactoryProvider,
      Provider<ResourceUtil> resourceUtilProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert onboardingFragmentFactoryProvider != null;
    this.onboardingFragmentFactoryProvider = onboardingFragmentFactoryProvider;
    assert resourceUtilProvider != null;
    this.resourceUtilProvider = resourceUtilProvider;
  }

  /**
   * A static factory that has the same effect as the constructor.
   */
  public static MembersInjector<OnboardingActivity> create(
      Provider<OnboardingPresenter> presenterProvider,
      Provider<OnboardingFragmentFactory> onboardingFragmentFactoryProvider,
      Provider<ResourceUtil> resourceUtilProvider) {
    return new OnboardingActivity_MembersInjector(
        presenterProvider, onboardingFragmentFactoryProvider, resourceUtilProvider);
  }

  /**
   * Rejects a null instance before any provider is called, so no field is set and no provider is
   * used.
   */
  @Override
  public void injectMembers(OnboardingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.onboardingFragmentFactory = onboardingFragmentFactoryProvider.get();
    instance.resourceUtil = resourceUtilProvider.get();
  }

  /**
   * Sets only the presenter field, which lets a caller inject that field alone.
   */
  public static void injectPresenter(
      OnboardingActivity instance, Provider<OnboardingPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectOnboardingFragmentFactory(
      OnboardingActivity instance,
      Provider<OnboardingFragmentFactory> onboardingFragmentFactoryProvider) {
    instance.onboardingFragmentFactory = onboardingFragmentFactoryProvider.get();
  }

  public static void injectResourceUtil(
      OnboardingActivity instance, Provider<ResourceUtil> resourceUtilProvider) {
    instance.resourceUtil = resourceUtilProvider.get();
  }
}
