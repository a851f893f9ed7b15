/*
 * Supplies OnboardingFragmentFactory instances for Dagger; create always returns one shared
 * instance of this factory, while get builds a new OnboardingFragmentFactory on each call.
 */
package com.pelriria.ui.onboarding;

import dagger.internal.Factory;

public final class OnboardingFragmentFactory_Factory implements Factory<OnboardingFragmentFactory> {
  private static final OnboardingFragmentFactory_Factory INSTANCE = new OnboardingFragmentFactory_Factory();

  @Override
  public OnboardingFragmentFactory get() {  
    return new OnboardingFragmentFactory();  
  }

  public static Factory<OnboardingFragmentFactory> create() {  
    return INSTANCE;  
  }
}
