/*
 * Fills the service's mPresenter field from a presenter Provider. injectMembers rejects a null
 * service with an explicit exception, while the static injectMPresenter assigns without that
 * check; create wraps the constructor.
 */
package com.pelriria.support.eventsdetection;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventsDetectionService_MembersInjector implements MembersInjector<EventsDetectionService> {
  private final Provider<EventsDetectionPresenter> mPresenterProvider;

  public EventsDetectionService_MembersInjector(
      Provider<EventsDetectionPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(EventsDetectionService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so injecting on every start replaces the field with
    // whatever the provider returns.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<EventsDetectionService> create(
      Provider<EventsDetectionPresenter> mPresenterProvider) {
    return new EventsDetectionService_MembersInjector(mPresenterProvider);
  }

  public static void injectMPresenter(
      EventsDetectionService instance, Provider<EventsDetectionPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
