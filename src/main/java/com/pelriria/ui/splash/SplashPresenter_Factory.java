/*
 * Creates splash presenters for the injection graph from eight providers held for the factory's
 * lifetime. The component gets the factory through create(), and get() reads every provider once
 * per call and passes the results straight into the package-private SplashPresenter constructor,
 * so a scoped provider hands the same object to each presenter while an unscoped one hands a new
 * one.
 */
package com.pelriria.ui.splash;

import com.pelriria.data.SystemRepository;
import com.pelriria.data.repo.DesktopAppRepo;
import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.support.SystemSettingManager;
import com.pelriria.support.schedulers.ThreadSchedulers;
import com.pelriria.ui.ActivityNavigator;
import com.pelriria.util.PermissionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Unscoped: every get() builds a new SplashPresenter from the eight providers, in constructor
 * order.
 */
public final class SplashPresenter_Factory implements Factory<SplashPresenter> {
  private final Provider<SplashScreen> screenProvider;

  private final Provider<SystemSettingManager> systemSettingManagerProvider;

  private final Provider<PermissionManager> permissionManagerProvider;

  private final Provider<ActivityNavigator> navigatorProvider;

  private final Provider<GrandCentralDispatch> grandCentralDispatchProvider;

  private final Provider<SystemRepository> systemRepositoryProvider;

  /**
   * The constructor this feeds takes its schedulers under the IO_THREAD name; the factory doesn't
   * see the qualifier, so the component must pass the matching provider.
   */
  private final Provider<ThreadSchedulers> threadSchedulersProvider;

  private final Provider<DesktopAppRepo> desktopAppRepoProvider;

  public SplashPresenter_Factory(
      Provider<SplashScreen> screenProvider,
      Provider<SystemSettingManager> systemSettingManagerProvider,
      Provider<PermissionManager> permissionManagerProvider,
      Provider<ActivityNavigator> navigatorProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider,
      Provider<SystemRepository> systemRepositoryProvider,
      Provider<ThreadSchedulers> threadSchedulersProvider,
      Provider<DesktopAppRepo> desktopAppRepoProvider) {
    // Asserts run only with assertions enabled; with them off, a null provider is stored and fails
    // later at get().
    assert screenProvider != null;
    this.screenProvider = screenProvider;
    assert systemSettingManagerProvider != null;
    this.systemSettingManagerProvider = systemSettingManagerProvider;
    assert permissionManagerProvider != null;
    this.permissionManagerProvider = permissionManagerProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert grandCentralDispatchProvider != null;
    this.grandCentralDispatchProvider = grandCentralDispatchProvider;
    assert systemRepositoryProvider != null;
    this.systemRepositoryProvider = systemRepositoryProvider;
    assert threadSchedulersProvider != null;
    this.threadSchedulersProvider = threadSchedulersProvider;
    assert desktopAppRepoProvider != null;
    this.desktopAppRepoProvider = desktopAppRepoProvider;
  }

  @Override
  public SplashPresenter get() {
    // Arguments follow the constructor order: screen, settings, permissions, navigator, dispatch,
    // system repository, schedulers, desktop apps. The get() calls run in that order, so a
    // provider that throws stops creation before later providers are asked.
    return new SplashPresenter(
        screenProvider.get(),
        systemSettingManagerProvider.get(),
        permissionManagerProvider.get(),
        navigatorProvider.get(),
        grandCentralDispatchProvider.get(),
        systemRepositoryProvider.get(),
        threadSchedulersProvider.get(),
        desktopAppRepoProvider.get());
  }

  /**
   * Returns a new factory typed as the Factory interface; nothing is cached between calls.
   */
  public static Factory<SplashPresenter> create(
      Provider<SplashScreen> screenProvider,
      Provider<SystemSettingManager> systemSettingManagerProvider,
      Provider<PermissionManager> permissionManagerProvider,
      Provider<ActivityNavigator> navigatorProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider,
      Provider<SystemRepository> systemRepositoryProvider,
      Provider<ThreadSchedulers> threadSchedulersProvider,
      Provider<DesktopAppRepo> desktopAppRepoProvider) {
    return new SplashPresenter_Factory(
        screenProvider,
        systemSettingManagerProvider,
        permissionManagerProvider,
        navigatorProvider,
        grandCentralDispatchProvider,
        systemRepositoryProvider,
        threadSchedulersProvider,
        desktopAppRepoProvider);
  }
}
