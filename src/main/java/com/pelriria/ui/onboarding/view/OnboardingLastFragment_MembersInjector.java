/*
 * Fills OnboardingLastFragment's presenter and surveyPresenter fields from providers.
 * injectMembers sets both on an instance, and each static method sets one field. Provider null
 * checks are assertions, so they run only when JVM assertions are enabled.
 */
package com.pelriria.ui.onboarding.view;

import com.pelriria.ui.onboarding.presenter.OnboardingPresenter;
import com.pelriria.ui.onboarding.presenter.OnboardingSurveyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingLastFragment_MembersInjector implements MembersInjector<OnboardingLastFragment> {
  private final Provider<OnboardingPresenter> presenterProvider;

  private final Provider<OnboardingSurveyPresenter> surveyPresenterProvider;

  /**
   * Keeps both providers; get is called on them only when an injection happens, once per field
   * each time.
   */
  public OnboardingLastFragment_MembersInjector(
      Provider<OnboardingPresenter> presenterProvider,
      Provider<OnboardingSurveyPresenter> surveyPresenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert surveyPresenterProvider != null;
    this.surveyPresenterProvider = surveyPresenterProvider;
  }

  public static MembersInjector<OnboardingLastFragment> create(
      Provider<OnboardingPresenter> presenterProvider,
      Provider<OnboardingSurveyPresenter> surveyPresenterProvider) {
    return new OnboardingLastFragment_MembersInjector(presenterProvider, surveyPresenterProvider);
  }

  /**
   * A null instance throws NullPointerException before any provider is called.
   */
  @Override
  public void injectMembers(OnboardingLastFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.surveyPresenter = surveyPresenterProvider.get();
  }

  /**
   * Sets only the presenter field, with no null check on the instance.
   */
  public static void injectPresenter(
      OnboardingLastFragment instance, Provider<OnboardingPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectSurveyPresenter(
      OnboardingLastFragment instance,
      Provider<OnboardingSurveyPresenter> surveyPresenterProvider) {
    instance.surveyPresenter = surveyPresenterProvider.get();
  }
}
