/*
 * Builds a SettingsPresenter from eight providers, one for each constructor argument. The
 * providers are captured once, either by create or by the constructor, and kept final. Each call
 * to get() asks every provider for a value at that moment and passes the values in declared order
 * to a new SettingsPresenter. The factory holds no presenter between calls; whether the values are
 * shared or fresh depends on each provider.
 */
package com.pelriria.apps.notificationpanel.setting;

import com.pelriria.controls.statusbar.StatusViewModelMapper;
import com.pelriria.data.SystemRepository;
import com.pelriria.di.application.ResourceUtil;
import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.support.SystemSettingManager;
import com.pelriria.support.schedulers.ThreadSchedulers;
import com.pelriria.util.ResolveInfoUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsPresenter_Factory implements Factory<SettingsPresenter> {
  private final Provider<SystemRepository> systemRepositoryProvider;

  private final Provider<StatusViewModelMapper> mapperProvider;

  private final Provider<SystemSettingManager> settingsManagerProvider;

  private final Provider<ThreadSchedulers> threadSchedulerProvider;

  private final Provider<GrandCentralDispatch> grandCentralDispatchProvider;

  private final Provider<ResourceUtil> resourceUtilProvider;

  /**
   * Supplies the SettingsScreen the presenter reports to; it is read only inside get().
   */
  private final Provider<SettingsScreen> screenProvider;

  private final Provider<ResolveInfoUtil> resolveInfoUtilProvider;

  public SettingsPresenter_Factory(
      Provider<SystemRepository> systemRepositoryProvider,
      Provider<StatusViewModelMapper> mapperProvider,
      Provider<SystemSettingManager> settingsManagerProvider,
      Provider<ThreadSchedulers> threadSchedulerProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider,
      Provider<ResourceUtil> resourceUtilProvider,
      Provider<SettingsScreen> screenProvider,
      Provider<ResolveInfoUtil> resolveInfoUtilProvider) {
    // These assert statements act only when assertions are enabled at runtime. When they are off,
    // a null provider is stored and fails with a NullPointerException on the first get().
    assert systemRepositoryProvider != null;
    this.systemRepositoryProvider = systemRepositoryProvider;
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
    assert settingsManagerProvider != null;
    this.settingsManagerProvider = settingsManagerProvider;
    assert threadSchedulerProvider != null;
    this.threadSchedulerProvider = threadSchedulerProvider;
    assert grandCentralDispatchProvider != null;
    this.grandCentralDispatchProvider = grandCentralDispatchProvider;
    assert resourceUtilProvider != null;
    this.resourceUtilProvider = resourceUtilProvider;
    assert screenProvider != null;
    this.screenProvider = screenProvider;
    assert resolveInfoUtilProvider != null;
    this.resolveInfoUtilProvider = resolveInfoUtilProvider;
  }

  @Override
  public SettingsPresenter get() {
    // Argument order must match the SettingsPresenter constructor exactly, and any reordering
    // there must be mirrored here. A new presenter is built on every call.
    return new SettingsPresenter(
        systemRepositoryProvider.get(),
        mapperProvider.get(),
        settingsManagerProvider.get(),
        threadSchedulerProvider.get(),
        grandCentralDispatchProvider.get(),
        resourceUtilProvider.get(),
        screenProvider.get(),
        resolveInfoUtilProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, typed as Factory so callers depend only on
   * get().
   */
  public static Factory<SettingsPresenter> create(
      Provider<SystemRepository> systemRepositoryProvider,
      Provider<StatusViewModelMapper> mapperProvider,
      Provider<SystemSettingManager> settingsManagerProvider,
      Provider<ThreadSchedulers> threadSchedulerProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider,
      Provider<ResourceUtil> resourceUtilProvider,
      Provider<SettingsScreen> screenProvider,
      Provider<ResolveInfoUtil> resolveInfoUtilProvider) {
    return new SettingsPresenter_Factory(
        systemRepositoryProvider,
        mapperProvider,
        settingsManagerProvider,
        threadSchedulerProvider,
        grandCentralDispatchProvider,
        resourceUtilProvider,
        screenProvider,
        resolveInfoUtilProvider);
  }
}
