/*
 * Produces the EventsDetectionScreen binding in two steps per get(). It first obtains the Service
 * from the injected provider, then passes it to ServiceModule.providesEventDetectionScreen, which
 * casts it.
 */
package com.pelriria.di.services;

import android.app.Service;

import com.pelriria.support.eventsdetection.EventsDetectionScreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvidesEventDetectionScreenFactory implements Factory<EventsDetectionScreen> {
  private final ServiceModule module;

  /**
   * A provider of the Service binding rather than a Service, so the lookup happens on each get().
   */
  private final Provider<Service> serviceProvider;

  public ServiceModule_ProvidesEventDetectionScreenFactory(final ServiceModule module,
      final Provider<Service> serviceProvider) {
    assert module != null;
    this.module = module;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public EventsDetectionScreen get() {
    // A null Service casts to null and then trips the null check. A Service of the wrong type
    // throws ClassCastException inside the module.
    return Preconditions.checkNotNull(module.providesEventDetectionScreen(serviceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EventsDetectionScreen> create(final ServiceModule module,
      final Provider<Service> serviceProvider) {
    return new ServiceModule_ProvidesEventDetectionScreenFactory(module, serviceProvider);
  }

  /**
   * This method simply returns the result of
   * {@link ServiceModule#providesEventDetectionScreen(android.app.Service)}.
   */
  public static EventsDetectionScreen proxyProvidesEventDetectionScreen(final ServiceModule instance,
      final Service service) {
    return instance.providesEventDetectionScreen(service);
  }
}
