/*
 * Dagger MembersInjector that sets PhoneCallReceiver's runningAppTracker field from a provider.
 * injectMembers throws NullPointerException on a null receiver before reading the provider.
 * injectRunningAppTracker makes the same assignment statically, without that check. Each call
 * takes a new value from the provider.
 */
package com.pelriria.support;

import com.pelriria.application.RunningAppTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneCallReceiver_MembersInjector implements MembersInjector<PhoneCallReceiver> {
  private final Provider<RunningAppTracker> runningAppTrackerProvider;

  public PhoneCallReceiver_MembersInjector(Provider<RunningAppTracker> runningAppTrackerProvider) {  
    assert runningAppTrackerProvider != null;
    this.runningAppTrackerProvider = runningAppTrackerProvider;
  }

  public static MembersInjector<PhoneCallReceiver> create(Provider<RunningAppTracker> runningAppTrackerProvider) { 
      return new PhoneCallReceiver_MembersInjector(runningAppTrackerProvider);
  }

  @Override
  public void injectMembers(PhoneCallReceiver instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.runningAppTracker = runningAppTrackerProvider.get();
  }

  public static void injectRunningAppTracker(PhoneCallReceiver instance, Provider<RunningAppTracker> runningAppTrackerProvider) {  
    instance.runningAppTracker = runningAppTrackerProvider.get();
  }
}
