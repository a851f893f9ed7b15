/*
 * Application-wide event bus. dispatch pushes actions into a serialized PublishRelay, and
 * getEvents hands out a read-only stream observed on the injected scheduler.
 */
package com.pelriria.dispatch;

import com.pelriria.di.application.ApplicationScope;
import com.pelriria.dispatch.action.Action;
import com.pelriria.support.schedulers.ThreadSchedulers;
import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;

import io.reactivex.Observable;

import javax.inject.Inject;
import javax.inject.Named;

@ApplicationScope
public class GrandCentralDispatch {

  /**
   * toSerialized lets dispatch be called from several threads. PublishRelay keeps no history, so
   * subscribers miss anything sent before they subscribed.
   */
  private final Relay<Object> bus = PublishRelay.create().toSerialized();

  private final ThreadSchedulers threadSchedulers;

  @Inject
  public GrandCentralDispatch(@Named("IO_THREAD") ThreadSchedulers threadSchedulers) {
    this.threadSchedulers = threadSchedulers;
  }

  public Observable<Object> getEvents() {
    return bus.hide().observeOn(threadSchedulers.observeOn());
  }

  public void dispatch(Action action) {
    bus.accept(action);
  }
}
