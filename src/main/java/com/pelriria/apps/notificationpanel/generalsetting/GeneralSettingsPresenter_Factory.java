/*
 * Builds GeneralSettingsPresenter instances for Dagger from five providers, one per constructor
 * argument. The constructor only stores the providers. Each get() call asks every provider for its
 * current value and builds a fresh presenter, so nothing is cached here. create() wraps the same
 * constructor. newGeneralSettingsPresenter() calls the presenter's package-private constructor
 * directly with ready objects, which lets code outside this package build one.
 */
package com.pelriria.apps.notificationpanel.generalsetting;

import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.support.SystemSettingManager;
import com.pelriria.ui.ActivityNavigator;
import com.pelriria.util.PermissionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeneralSettingsPresenter_Factory implements Factory<GeneralSettingsPresenter> {
  private final Provider<GeneralSettingsScreen> screenProvider;

  private final Provider<ActivityNavigator> navigatorProvider;

  private final Provider<PermissionManager> permissionManagerProvider;

  private final Provider<GrandCentralDispatch> grandCentralDispatchProvider;

  private final Provider<SystemSettingManager> systemSettingsManagerProvider;

  public GeneralSettingsPresenter_Factory(
      Provider<GeneralSettingsScreen> screenProvider,
      Provider<ActivityNavigator> navigatorProvider,
      Provider<PermissionManager> permissionManagerProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider,
      Provider<SystemSettingManager> systemSettingsManagerProvider) {  
    // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored and fails with a NullPointerException at the first get().
    assert screenProvider != null;
    this.screenProvider = screenProvider;  
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;  
    assert permissionManagerProvider != null;
    this.permissionManagerProvider = permissionManagerProvider;  
    assert grandCentralDispatchProvider != null;
    this.grandCentralDispatchProvider = grandCentralDispatchProvider;  
    assert systemSettingsManagerProvider != null;
    this.systemSettingsManagerProvider = systemSettingsManagerProvider;
  }

  @Override
  public GeneralSettingsPresenter get() {  
    // Arguments must follow the presenter constructor's order (screen, navigator, permission,
    // dispatch, settings), which differs from the order in which the fields are assigned above.
    return new GeneralSettingsPresenter(
        screenProvider.get(),
        navigatorProvider.get(),
        permissionManagerProvider.get(),
        grandCentralDispatchProvider.get(),
        systemSettingsManagerProvider.get());
  }

  /**
   * Static entry point that returns the factory typed as Factory, so callers depend only on the
   * interface.
   */
  public static Factory<GeneralSettingsPresenter> create(
      Provider<GeneralSettingsScreen> screenProvider,
      Provider<ActivityNavigator> navigatorProvider,
      Provider<PermissionManager> permissionManagerProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider,
      Provider<SystemSettingManager> systemSettingsManagerProvider) {  
    return new GeneralSettingsPresenter_Factory(
        screenProvider,
        navigatorProvider,
        permissionManagerProvider,
        grandCentralDispatchProvider,
        systemSettingsManagerProvider);
  }

  /** Proxies {@link GeneralSettingsPresenter#GeneralSettingsPresenter(GeneralSettingsScreen, ActivityNavigator, PermissionManager, com.pelriria.dispatch.GrandCentralDispatch, SystemSettingManager)} */
  public static GeneralSettingsPresenter newGeneralSettingsPresenter(
      GeneralSettingsScreen screen,
      ActivityNavigator navigator,
      PermissionManager permissionManager,
      GrandCentralDispatch grandCentralDispatch,
      SystemSettingManager systemSettingsManager) {  
    return new GeneralSettingsPresenter(
        screen, navigator, permissionManager, grandCentralDispatch, systemSettingsManager);
  }
}
