/*
 * Builds onboarding presenters for dependency injection by pulling each dependency from its
 * provider and passing them to the presenter's package-private constructor. The constructor only
 * stores providers, so nothing is resolved until get is called. Every get resolves all five
 * providers again and returns a new presenter, so any sharing of instances is decided by the
 * providers and their scope, not here.
 */
package com.pelriria.ui.onboarding.presenter;

import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.support.SystemSettingManager;
import com.pelriria.ui.ActivityNavigator;
import com.pelriria.ui.onboarding.OnboardingScreen;
import com.pelriria.util.ResolveInfoUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingPresenter_Factory implements Factory<OnboardingPresenter> {
  private final Provider<OnboardingScreen> screenProvider;
  /**
   * Despite its name, this supplies the presenter's SystemSettingManager argument.
   */
  private final Provider<SystemSettingManager> systemConfigurationManagerProvider;
  private final Provider<GrandCentralDispatch> grandCentralDispatchProvider;
  private final Provider<ActivityNavigator> navigatorProvider;
  private final Provider<ResolveInfoUtil> resolveInfoUtilProvider;

  public OnboardingPresenter_Factory(
      Provider<OnboardingScreen> screenProvider,
      Provider<SystemSettingManager> systemConfigurationManagerProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider,
      Provider<ActivityNavigator> navigatorProvider,
      Provider<ResolveInfoUtil> resolveInfoUtilProvider) {
    // These null checks run only when Java assertions are enabled. Otherwise a null provider is
    // stored and fails later, in get.
    assert screenProvider != null;
    this.screenProvider = screenProvider;
    assert systemConfigurationManagerProvider != null;
    this.systemConfigurationManagerProvider = systemConfigurationManagerProvider;
    assert grandCentralDispatchProvider != null;
    this.grandCentralDispatchProvider = grandCentralDispatchProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert resolveInfoUtilProvider != null;
    this.resolveInfoUtilProvider = resolveInfoUtilProvider;
  }

  @Override
  public OnboardingPresenter get() {
    // Arguments must follow the constructor's parameter order: screen, settings manager,
    // dispatcher, navigator, then resolve-info utility.
    return new OnboardingPresenter(
        screenProvider.get(),
        systemConfigurationManagerProvider.get(),
        grandCentralDispatchProvider.get(),
        navigatorProvider.get(),
        resolveInfoUtilProvider.get());
  }

  /**
   * Static entry point equivalent to calling the constructor with the same providers.
   */
  public static Factory<OnboardingPresenter> create(
      Provider<OnboardingScreen> screenProvider,
      Provider<SystemSettingManager> systemConfigurationManagerProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider,
      Provider<ActivityNavigator> navigatorProvider,
      Provider<ResolveInfoUtil> resolveInfoUtilProvider) {
    return new OnboardingPresenter_Factory(
        screenProvider,
        systemConfigurationManagerProvider,
        grandCentralDispatchProvider,
        navigatorProvider,
        resolveInfoUtilProvider);
  }

  /** Proxies {@link OnboardingPresenter#OnboardingPresenter} */
  public static OnboardingPresenter newOnboardingPresenter(
      OnboardingScreen screen,
      SystemSettingManager systemSettingManager,
      GrandCentralDispatch grandCentralDispatch,
      ActivityNavigator navigator,
      ResolveInfoUtil resolveInfoUtil) {
    // Skips the providers and builds a presenter straight from ready instances.
    return new OnboardingPresenter(
        screen, systemSettingManager, grandCentralDispatch, navigator, resolveInfoUtil);
  }
}
