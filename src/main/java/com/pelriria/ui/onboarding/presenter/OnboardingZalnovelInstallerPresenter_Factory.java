/*
 * Creates Zalnovel installer presenters for dependency injection, holding one provider per
 * constructor argument. Each get call resolves all six providers and builds a new presenter.
 * Because that constructor subscribes to the dispatcher's events straight away, every presenter
 * obtained here holds a live subscription until its onDestroyView runs.
 */
package com.pelriria.ui.onboarding.presenter;

import com.pelriria.di.application.ResourceUtil;
import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.ui.onboarding.OnboardingZalnovelInstallerScreen;
import com.pelriria.ui.onboarding.PermissionViewModelMapper;
import com.pelriria.util.PlayStoreLauncher;
import com.pelriria.util.ResolveInfoUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingZalnovelInstallerPresenter_Factory implements Factory<OnboardingZalnovelInstallerPresenter> {
  private final Provider<OnboardingZalnovelInstallerScreen> screenProvider;
  private final Provider<GrandCentralDispatch> grandCentralDispatchProvider;
  private final Provider<ResourceUtil> resourceUtilProvider;
  private final Provider<ResolveInfoUtil> resolveInfoUtilProvider;
  private final Provider<PermissionViewModelMapper> permissionViewModelMapperProvider;
  private final Provider<PlayStoreLauncher> playStoreLauncherProvider;

  /**
   * The Play Store launcher comes last here, matching its position in the presenter constructor.
   */
  public OnboardingZalnovelInstallerPresenter_Factory(
      Provider<OnboardingZalnovelInstallerScreen> screenProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider,
      Provider<ResourceUtil> resourceUtilProvider,
      Provider<ResolveInfoUtil> resolveInfoUtilProvider,
      Provider<PermissionViewModelMapper> permissionViewModelMapperProvider, Provider<PlayStoreLauncher> playStoreLauncherProvider) {
    // Assertions check for null only when enabled at runtime. With them off, a null provider
    // surfaces as an exception when get dereferences it.
    assert screenProvider != null;
    this.screenProvider = screenProvider;
    assert grandCentralDispatchProvider != null;
    this.grandCentralDispatchProvider = grandCentralDispatchProvider;
    assert resourceUtilProvider != null;
    this.resourceUtilProvider = resourceUtilProvider;
    assert resolveInfoUtilProvider != null;
    this.resolveInfoUtilProvider = resolveInfoUtilProvider;
    assert permissionViewModelMapperProvider != null;
    this.permissionViewModelMapperProvider = permissionViewModelMapperProvider;
    assert playStoreLauncherProvider != null;
    this.playStoreLauncherProvider = playStoreLauncherProvider;
  }

  @Override
  public OnboardingZalnovelInstallerPresenter get() {
    // Argument order must match the constructor: screen, dispatcher, resource utility,
    // resolve-info utility, view-model mapper, then Play Store launcher. Since all six types
    // differ, a swapped pair would not compile.
    return new OnboardingZalnovelInstallerPresenter(
        screenProvider.get(),
        grandCentralDispatchProvider.get(),
        resourceUtilProvider.get(),
        resolveInfoUtilProvider.get(),
        permissionViewModelMapperProvider.get(),
        playStoreLauncherProvider.get());
  }

  /**
   * Static shortcut for the constructor, taking the providers in the same order.
   */
  public static Factory<OnboardingZalnovelInstallerPresenter> create(
      Provider<OnboardingZalnovelInstallerScreen> screenProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider,
      Provider<ResourceUtil> resourceUtilProvider,
      Provider<ResolveInfoUtil> resolveInfoUtilProvider,
      Provider<PermissionViewModelMapper> permissionViewModelMapperProvider, Provider<PlayStoreLauncher> playStoreLauncherProvider) {
    return new OnboardingZalnovelInstallerPresenter_Factory(screenProvider, grandCentralDispatchProvider, resourceUtilProvider, resolveInfoUtilProvider, permissionViewModelMapperProvider, playStoreLauncherProvider);
  }
}
