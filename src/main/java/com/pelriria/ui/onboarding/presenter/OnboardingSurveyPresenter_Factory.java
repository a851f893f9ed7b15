/*
 * Builds OnboardingSurveyPresenter instances for Dagger from four providers. get() pulls a value
 * from each provider and calls the presenter constructor. create wraps a set of providers in a new
 * factory. newOnboardingSurveyPresenter builds a presenter directly from values the caller already
 * holds.
 */
package com.pelriria.ui.onboarding.presenter;

import com.pelriria.device.DeviceInfoFactory;
import com.pelriria.network.FirebaseStore;
import com.pelriria.ui.onboarding.OnboardingSurveyScreen;
import com.pelriria.ui.onboarding.PermissionViewModelMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingSurveyPresenter_Factory
    implements Factory<OnboardingSurveyPresenter> {
  private final Provider<OnboardingSurveyScreen> screenProvider;

  private final Provider<FirebaseStore> firebaseStoreProvider;

  private final Provider<DeviceInfoFactory> deviceInfoFactoryProvider;

  private final Provider<PermissionViewModelMapper> viewModelMapperProvider;

  public OnboardingSurveyPresenter_Factory(
      Provider<OnboardingSurveyScreen> screenProvider,
      Provider<FirebaseStore> firebaseStoreProvider,
      Provider<DeviceInfoFactory> deviceInfoFactoryProvider,
      Provider<PermissionViewModelMapper> viewModelMapperProvider) {
    // These asserts reject a null provider only when the JVM runs with assertions enabled.
    // Otherwise a null is stored and fails later, inside get().
    assert screenProvider != null;
    this.screenProvider = screenProvider;
    assert firebaseStoreProvider != null;
    this.firebaseStoreProvider = firebaseStoreProvider;
    assert deviceInfoFactoryProvider != null;
    this.deviceInfoFactoryProvider = deviceInfoFactoryProvider;
    assert viewModelMapperProvider != null;
    this.viewModelMapperProvider = viewModelMapperProvider;
  }

  /**
   * Each call builds a new presenter and asks every provider again. Whether dependencies are
   * shared is up to the providers.
   */
  @Override
  public OnboardingSurveyPresenter get() {
    // The arguments must stay in the presenter constructor's order: screen, store, device info
    // factory, mapper.
    return new OnboardingSurveyPresenter(
        screenProvider.get(),
        firebaseStoreProvider.get(),
        deviceInfoFactoryProvider.get(),
        viewModelMapperProvider.get());
  }

  public static Factory<OnboardingSurveyPresenter> create(
      Provider<OnboardingSurveyScreen> screenProvider,
      Provider<FirebaseStore> firebaseStoreProvider,
      Provider<DeviceInfoFactory> deviceInfoFactoryProvider,
      Provider<PermissionViewModelMapper> viewModelMapperProvider) {
    return new OnboardingSurveyPresenter_Factory(
        screenProvider, firebaseStoreProvider, deviceInfoFactoryProvider, viewModelMapperProvider);
  }

  /**
   * Bypasses providers entirely. It reaches the package-private constructor because it is in the
   * same package.
   */
  public static OnboardingSurveyPresenter newOnboardingSurveyPresenter(
      OnboardingSurveyScreen screen,
      FirebaseStore firebaseStore,
      DeviceInfoFactory deviceFactory,
      PermissionViewModelMapper viewModelMapper) {
    return new OnboardingSurveyPresenter(
        screen, firebaseStore, deviceFactory, viewModelMapper);
  }
}
