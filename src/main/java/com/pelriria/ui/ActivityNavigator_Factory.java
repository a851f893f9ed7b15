package com.pelriria.ui;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Every get() builds a new ActivityNavigator from the current provider values. The component
 * wraps this factory in DoubleCheck, so one navigator is kept per application.
 */
public final class ActivityNavigator_Factory implements Factory<ActivityNavigator> {
  private final Provider<Context> contextProvider;

  private final Provider<IntentFactory> intentFactoryProvider;

  public ActivityNavigator_Factory(
      Provider<Context> contextProvider, Provider<IntentFactory> intentFactoryProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert intentFactoryProvider != null;
    this.intentFactoryProvider = intentFactoryProvider;
  }

  @Override
  public ActivityNavigator get() {
    return new ActivityNavigator(contextProvider.get(), intentFactoryProvider.get());
  }

  public static Factory<ActivityNavigator> create(
      Provider<Context> contextProvider, Provider<IntentFactory> intentFactoryProvider) {
    return new ActivityNavigator_Factory(contextProvider, intentFactoryProvider);
  }
}
