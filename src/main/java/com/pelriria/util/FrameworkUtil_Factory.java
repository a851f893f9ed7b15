/*
 * Dagger Factory that builds a FrameworkUtil from a Context provider and a RunningAppTracker
 * provider. create() wraps the two providers, and each get() call constructs a fresh FrameworkUtil
 * from whatever the providers return at that moment.
 */
package com.pelriria.util;

import android.content.Context;

import com.pelriria.application.RunningAppTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FrameworkUtil_Factory implements Factory<FrameworkUtil> {
  private final Provider<Context> contextProvider;

  private final Provider<RunningAppTracker> runningAppTrackerProvider;

  public FrameworkUtil_Factory(
      Provider<Context> contextProvider,
      Provider<RunningAppTracker> runningAppTrackerProvider) {
    // These null checks are Java asserts, so they run only when assertions are enabled for the VM.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert runningAppTrackerProvider != null;
    this.runningAppTrackerProvider = runningAppTrackerProvider;
  }

  @Override
  public FrameworkUtil get() {
    return new FrameworkUtil(contextProvider.get(), runningAppTrackerProvider.get());
  }

  public static Factory<FrameworkUtil> create(
      Provider<Context> contextProvider,
      Provider<RunningAppTracker> runningAppTrackerProvider) {
    return new FrameworkUtil_Factory(contextProvider, runningAppTrackerProvider);
  }
}
