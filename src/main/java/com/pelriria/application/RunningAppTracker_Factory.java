/*
 * Builds RunningAppTracker instances for Dagger from fourteen providers, one per constructor
 * argument. create and the constructor only store the providers; no dependency is fetched until
 * get is called. Each get then asks every provider for a value, in the order the parameters are
 * declared, and passes them all to a new RunningAppTracker. Nothing is cached here, so whether
 * callers share an object depends on the providers given. Any exception thrown by a provider's get
 * propagates out of this get before the tracker is constructed.
 */
package com.pelriria.application;

import android.app.ActivityManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.pelriria.data.repo.AppInfoRepo;
import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.dispatch.SystemMessenger;
import com.pelriria.support.ComponentNameWithIconProvider;
import com.pelriria.support.ZalnovelAppFrameworkManager;
import com.pelriria.support.schedulers.ThreadSchedulers;
import com.pelriria.util.ServiceManager;
import com.pelriria.util.SystemUtil;
import com.pelriria.util.UiScalingUtil;
import com.zalnovel.framework.util.AppInfoKeyGenerator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RunningAppTracker_Factory implements Factory<RunningAppTracker> {
  /**
   * Providers are held rather than values, so every get call reaches back to them; the field order
   * matches the argument order used in get.
   */
  private final Provider<Context> contextProvider;
  private final Provider<PackageManager> packageManagerProvider;
  private final Provider<ActivityManager> activityManagerProvider;
  private final Provider<UsageStatsManager> usageStatsManagerProvider;
  private final Provider<ServiceManager> serviceManagerProvider;
  private final Provider<AppInfoRepo> appInfoRepoProvider;
  /**
   * Named without the Provider suffix the others carry, but it is still a Provider of
   * ComponentNameWithIconProvider, not one itself.
   */
  private final Provider<ComponentNameWithIconProvider> componentNameWithIconProvider;
  private final Provider<ZalnovelAppFrameworkManager> zalnovelAppFrameworkManagerProvider;
  private final Provider<AppInfoKeyGenerator> appInfoKeyGeneratorProvider;
  private final Provider<SystemUtil> systemUtilProvider;
  private final Provider<UiScalingUtil> uiScalingUtilProvider;
  private final Provider<GrandCentralDispatch> grandCentralDispatchProvider;
  private final Provider<SystemMessenger> systemMessengerProvider;
  private final Provider<ThreadSchedulers> threadSchedulersProvider;

  public RunningAppTracker_Factory(
      Provider<Context> contextProvider,
      Provider<PackageManager> packageManagerProvider,
      Provider<ActivityManager> activityManagerProvider,
      Provider<UsageStatsManager> usageStatsManagerProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<AppInfoRepo> appInfoRepoProvider,
      Provider<ComponentNameWithIconProvider> componentNameWithIconProvider,
      Provider<ZalnovelAppFrameworkManager> zalnovelAppFrameworkManagerProvider,
      Provider<AppInfoKeyGenerator> appInfoKeyGeneratorProvider,
      Provider<SystemUtil> systemUtilProvider,
      Provider<UiScalingUtil> uiScalingUtilProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider,
      Provider<SystemMessenger> systemMessengerProvider,
      Provider<ThreadSchedulers> threadSchedulersProvider) {
    // These checks run only when the JVM has assertions enabled; without them a null provider is
    // stored silently and fails with a NullPointerException only once get dereferences it.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert packageManagerProvider != null;
    this.packageManagerProvider = packageManagerProvider;
    assert activityManagerProvider != null;
    this.activityManagerProvider = activityManagerProvider;
    assert usageStatsManagerProvider != null;
    this.usageStatsManagerProvider = usageStatsManagerProvider;
    assert serviceManagerProvider != null;
    this.serviceManagerProvider = serviceManagerProvider;
    assert appInfoRepoProvider != null;
    this.appInfoRepoProvider = appInfoRepoProvider;
    assert componentNameWithIconProvider != null;
    this.componentNameWithIconProvider = componentNameWithIconProvider;
    assert zalnovelAppFrameworkManagerProvider != null;
    this.zalnovelAppFrameworkManagerProvider = zalnovelAppFrameworkManagerProvider;
    assert appInfoKeyGeneratorProvider != null;
    this.appInfoKeyGeneratorProvider = appInfoKeyGeneratorProvider;
    assert systemUtilProvider != null;
    this.systemUtilProvider = systemUtilProvider;
    assert uiScalingUtilProvider != null;
    this.uiScalingUtilProvider = uiScalingUtilProvider;
    assert grandCentralDispatchProvider != null;
    this.grandCentralDispatchProvider = grandCentralDispatchProvider;
    assert systemMessengerProvider != null;
    this.systemMessengerProvider = systemMessengerProvider;
    assert threadSchedulersProvider != null;
    this.threadSchedulersProvider = threadSchedulersProvider;
  }

  @Override
  public RunningAppTracker get() {
    // Java evaluates arguments left to right, so providers are queried in this order; if one
    // throws, the later ones are not queried and no tracker is built. Every call creates a fresh
    // RunningAppTracker, so two get calls never return the same object.
    return new RunningAppTracker(
        contextProvider.get(),
        packageManagerProvider.get(),
        activityManagerProvider.get(),
        usageStatsManagerProvider.get(),
        serviceManagerProvider.get(),
        appInfoRepoProvider.get(),
        componentNameWithIconProvider.get(),
        zalnovelAppFrameworkManagerProvider.get(),
        appInfoKeyGeneratorProvider.get(),
        systemUtilProvider.get(),
        uiScalingUtilProvider.get(),
        grandCentralDispatchProvider.get(),
        systemMessengerProvider.get(),
        threadSchedulersProvider.get());
  }

  /**
   * Static entry point with the same parameters as the constructor. It returns the factory typed
   * as Factory, so callers see only get, and each call makes a new factory that shares the given
   * providers.
   */
  public static Factory<RunningAppTracker> create(
      Provider<Context> contextProvider,
      Provider<PackageManager> packageManagerProvider,
      Provider<ActivityManager> activityManagerProvider,
      Provider<UsageStatsManager> usageStatsManagerProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<AppInfoRepo> appInfoRepoProvider,
      Provider<ComponentNameWithIconProvider> componentNameWithIconProvider,
      Provider<ZalnovelAppFrameworkManager> zalnovelAppFrameworkManagerProvider,
      Provider<AppInfoKeyGenerator> appInfoKeyGeneratorProvider,
      Provider<SystemUtil> systemUtilProvider,
      Provider<UiScalingUtil> uiScalingUtilProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider,
      Provider<SystemMessenger> systemMessengerProvider,
      Provider<ThreadSchedulers> threadSchedulersProvider) {
    return new RunningAppTracker_Factory(
        contextProvider,
        packageManagerProvider,
        activityManagerProvider,
        usageStatsManagerProvider,
        serviceManagerProvider,
        appInfoRepoProvider,
        componentNameWithIconProvider,
        zalnovelAppFrameworkManagerProvider,
        appInfoKeyGeneratorProvider,
        systemUtilProvider,
        uiScalingUtilProvider,
        grandCentralDispatchProvider,
        systemMessengerProvider,
        threadSchedulersProvider);
  }
}
