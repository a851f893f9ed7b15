/*
 * Builds EventsDetectionPresenter instances for dependency injection from nine Providers, one per
 * constructor argument. The constructor keeps the providers after checking each against null with
 * assert statements, which run only when the JVM has assertions enabled. Each get() call asks
 * every provider for a value and passes the values in constructor order, so whether presenters
 * share a dependency depends on how that provider is bound. create is a static shortcut to the
 * constructor.
 */
package com.pelriria.support.eventsdetection;

import android.app.ActivityManager;

import com.pelriria.application.RunningAppTracker;
import com.pelriria.data.SystemRepository;
import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.support.schedulers.ThreadSchedulers;
import com.pelriria.ui.ActivityNavigator;
import com.pelriria.util.ResolveInfoUtil;
import com.pelriria.util.ServiceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventsDetectionPresenter_Factory implements Factory<EventsDetectionPresenter> {
  private final Provider<EventsDetectionScreen> screenProvider;

  /**
   * Supplies the SystemRepository passed as the presenter's second argument.
   */
  private final Provider<SystemRepository> daoProvider;

  private final Provider<RunningAppTracker> runningAppTrackerProvider;

  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<ActivityNavigator> activityNavigatorProvider;

  private final Provider<GrandCentralDispatch> grandCentralDispatchProvider;

  private final Provider<ResolveInfoUtil> resolveInfoUtilProvider;

  private final Provider<ActivityManager> activityManagerProvider;

  private final Provider<ThreadSchedulers> threadSchedulersProvider;

  public EventsDetectionPresenter_Factory(
      Provider<EventsDetectionScreen> screenProvider,
      Provider<SystemRepository> daoProvider,
      Provider<RunningAppTracker> runningAppTrackerProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<ActivityNavigator> activityNavigatorProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider,
      Provider<ResolveInfoUtil> resolveInfoUtilProvider,
      Provider<ActivityManager> activityManagerProvider,
      Provider<ThreadSchedulers> threadSchedulersProvider) {
    // With assertions disabled a null provider is stored anyway and fails with
    // NullPointerException only when get() reads it.
    assert screenProvider != null;
    this.screenProvider = screenProvider;
    assert daoProvider != null;
    this.daoProvider = daoProvider;
    assert runningAppTrackerProvider != null;
    this.runningAppTrackerProvider = runningAppTrackerProvider;
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
    assert activityNavigatorProvider != null;
    this.activityNavigatorProvider = activityNavigatorProvider;
    assert grandCentralDispatchProvider != null;
    this.grandCentralDispatchProvider = grandCentralDispatchProvider;
    assert resolveInfoUtilProvider != null;
    this.resolveInfoUtilProvider = resolveInfoUtilProvider;
    assert activityManagerProvider != null;
    this.activityManagerProvider = activityManagerProvider;
    assert threadSchedulersProvider != null;
    this.threadSchedulersProvider = threadSchedulersProvider;
  }

  /**
   * Builds a new presenter on every call; the factory keeps no instance.
   */
  @Override
  public EventsDetectionPresenter get() {
    // Argument order must match the presenter constructor: screen, repository, tracker, service
    // manager, navigator, dispatcher, resolve-info helper, activity manager, schedulers.
    return new EventsDetectionPresenter(
        screenProvider.get(),
        daoProvider.get(),
        runningAppTrackerProvider.get(),
        serviceManagerProvider.get(),
        activityNavigatorProvider.get(),
        grandCentralDispatchProvider.get(),
        resolveInfoUtilProvider.get(),
        activityManagerProvider.get(),
        threadSchedulersProvider.get());
  }

  /**
   * Returns a new factory on each call, wrapping the same provider references.
   */
  public static Factory<EventsDetectionPresenter> create(
      Provider<EventsDetectionScreen> screenProvider,
      Provider<SystemRepository> daoProvider,
      Provider<RunningAppTracker> runningAppTrackerProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<ActivityNavigator> activityNavigatorProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider,
      Provider<ResolveInfoUtil> resolveInfoUtilProvider,
      Provider<ActivityManager> activityManagerProvider,
      Provider<ThreadSchedulers> threadSchedulersProvider) {
    return new EventsDetectionPresenter_Factory(
        screenProvider,
        daoProvider,
        runningAppTrackerProvider,
        serviceManagerProvider,
        activityNavigatorProvider,
        grandCentralDispatchProvider,
        resolveInfoUtilProvider,
        activityManagerProvider,
        threadSchedulersProvider);
  }
}
