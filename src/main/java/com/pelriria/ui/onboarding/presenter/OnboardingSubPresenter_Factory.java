/*
 * Builds OnboardingSubPresenter instances for Dagger from six providers, one per presenter
 * dependency. get() asks every provider for a value and passes the values to the presenter
 * constructor. create wraps a set of providers in a new factory. newOnboardingSubPresenter builds
 * a presenter from values the caller already holds, with no providers involved.
 */
package com.pelriria.ui.onboarding.presenter;

import com.pelriria.di.application.ResourceUtil;
import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.ui.ActivityNavigator;
import com.pelriria.ui.onboarding.OnboardingSubScreen;
import com.pelriria.ui.onboarding.PermissionViewModelMapper;
import com.pelriria.util.PermissionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingSubPresenter_Factory
    implements Factory<OnboardingSubPresenter> {
  private final Provider<OnboardingSubScreen> screenProvider;

  private final Provider<PermissionManager> permissionManagerProvider;

  private final Provider<ActivityNavigator> navigatorProvider;

  private final Provider<GrandCentralDispatch> grandCentralDispatchProvider;

  private final Provider<ResourceUtil> resourceProvider;

  private final Provider<PermissionViewModelMapper> viewModelMapperProvider;

  public OnboardingSubPresenter_Factory(
      Provider<OnboardingSubScreen> screenProvider,
      Provider<PermissionManager> permissionManagerProvider,
      Provider<ActivityNavigator> navigatorProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider,
      Provider<ResourceUtil> resourceProvider,
      Provider<PermissionViewModelMapper> viewModelMapperProvider) {
    // These asserts reject a null provider only when the JVM runs with assertions enabled.
    // Otherwise a null is stored and only fails later, inside get().
    assert screenProvider != null;
    this.screenProvider = screenProvider;
    assert permissionManagerProvider != null;
    this.permissionManagerProvider = permissionManagerProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert grandCentralDispatchProvider != null;
    this.grandCentralDispatchProvider = grandCentralDispatchProvider;
    assert resourceProvider != null;
    this.resourceProvider = resourceProvider;
    assert viewModelMapperProvider != null;
    this.viewModelMapperProvider = viewModelMapperProvider;
  }

  /**
   * Each call builds a new presenter and calls get() on every provider again. Whether dependencies
   * are shared between presenters therefore depends on the providers, not on this method.
   */
  @Override
  public OnboardingSubPresenter get() {
    // The argument order must follow the presenter constructor: the resource utility comes fifth
    // and the view model mapper sixth. That is the reverse of the order in which the presenter
    // declares those two fields.
    return new OnboardingSubPresenter(
        screenProvider.get(),
        permissionManagerProvider.get(),
        navigatorProvider.get(),
        grandCentralDispatchProvider.get(),
        resourceProvider.get(),
        viewModelMapperProvider.get());
  }

  /**
   * Returned as the Factory interface. It only stores the providers and creates no presenter until
   * get() is called.
   */
  public static Factory<OnboardingSubPresenter> create(
      Provider<OnboardingSubScreen> screenProvider,
      Provider<PermissionManager> permissionManagerProvider,
      Provider<ActivityNavigator> navigatorProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider,
      Provider<ResourceUtil> resourceProvider,
      Provider<PermissionViewModelMapper> viewModelMapperProvider) {
    return new OnboardingSubPresenter_Factory(
        screenProvider,
        permissionManagerProvider,
        navigatorProvider,
        grandCentralDispatchProvider,
        resourceProvider,
        viewModelMapperProvider);
  }

  /**
   * Bypasses providers for callers that already hold every dependency. It can reach the
   * package-private presenter constructor because it is in the same package.
   */
  public static OnboardingSubPresenter newOnboardingSubPresenter(OnboardingSubScreen screen,
      PermissionManager permissionManager,
      ActivityNavigator navigator,
      GrandCentralDispatch grandCentralDispatch,
      ResourceUtil resourceProvider,
      PermissionViewModelMapper viewModelMapper) {
    return new OnboardingSubPresenter(
        screen,
        permissionManager,
        navigator,
        grandCentralDispatch,
        resourceProvider,
        viewModelMapper);
  }
}
