/*
 * Dagger MembersInjector that fills FrameworkMediatorReceiver's package-visible mediator field
 * from a provider. injectMembers throws NullPointerException for a null receiver before reading
 * the provider. The static injectMediator sets the same field without that check, taking a
 * provider on each call.
 */
package com.pelriria.support;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FrameworkMediatorReceiver_MembersInjector implements MembersInjector<FrameworkMediatorReceiver> {
  private final Provider<FrameworkMediatorDelegate> mediatorProvider;

  public FrameworkMediatorReceiver_MembersInjector(Provider<FrameworkMediatorDelegate> mediatorProvider) {  
    assert mediatorProvider != null;
    this.mediatorProvider = mediatorProvider;
  }

  public static MembersInjector<FrameworkMediatorReceiver> create(Provider<FrameworkMediatorDelegate> mediatorProvider) { 
      return new FrameworkMediatorReceiver_MembersInjector(mediatorProvider);
  }

  @Override
  public void injectMembers(FrameworkMediatorReceiver instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mediator = mediatorProvider.get();
  }

  public static void injectMediator(FrameworkMediatorReceiver instance, Provider<FrameworkMediatorDelegate> mediatorProvider) {  
    instance.mediator = mediatorProvider.get();
  }
}
