/*
 * Dagger factory that creates a new NotificationViewModelMapper on every get(), fetching
 * ResourceUtil and TimeUtil from their providers each time. create wraps the constructor, and
 * newNotificationViewModelMapper builds a mapper straight from ready instances without any
 * providers.
 */
package com.pelriria.apps.notificationpanel.notificationlist;

import com.pelriria.di.application.ResourceUtil;
import com.pelriria.util.TimeUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationViewModelMapper_Factory
    implements Factory<NotificationViewModelMapper> {
  private final Provider<ResourceUtil> resourceUtilProvider;

  private final Provider<TimeUtil> timeUtilProvider;

  public NotificationViewModelMapper_Factory(
      Provider<ResourceUtil> resourceUtilProvider, Provider<TimeUtil> timeUtilProvider) {
    // Only enforced when Java assertions are enabled.
    assert resourceUtilProvider != null;
    this.resourceUtilProvider = resourceUtilProvider;
    assert timeUtilProvider != null;
    this.timeUtilProvider = timeUtilProvider;
  }

  @Override
  public NotificationViewModelMapper get() {
    return new NotificationViewModelMapper(resourceUtilProvider.get(), timeUtilProvider.get());
  }

  public static Factory<NotificationViewModelMapper> create(
      Provider<ResourceUtil> resourceUtilProvider, Provider<TimeUtil> timeUtilProvider) {
    return new NotificationViewModelMapper_Factory(resourceUtilProvider, timeUtilProvider);
  }

  /**
   * Skips providers entirely, so the caller owns the instances passed in.
   */
  public static NotificationViewModelMapper newNotificationViewModelMapper(
      ResourceUtil resourceUtil, TimeUtil timeUtil) {
    return new NotificationViewModelMapper(resourceUtil, timeUtil);
  }
}
