/*
 * Fills the four injected fields of ZalnovelAccessibilityService from providers, because Android
 * instantiates the service itself and values must be set on fields after creation. injectMembers
 * sets every field in one pass, while the static helpers each set one field from the provider
 * passed in. Fields are written directly, so they must stay non-private and in this package.
 */
package com.pelriria.device;

import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.util.SystemUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ZalnovelAccessibilityService_MembersInjector implements MembersInjector<ZalnovelAccessibilityService> {
  private final Provider<KeyEventConsumer> keyEventConsumerProvider;

  private final Provider<CurrentAppManager> currentAppManagerProvider;

  private final Provider<SystemUtil> systemUtilProvider;

  private final Provider<GrandCentralDispatch> grandCentralDispatchProvider;

  public ZalnovelAccessibilityService_MembersInjector(
      Provider<KeyEventConsumer> keyEventConsumerProvider,
      Provider<CurrentAppManager> currentAppManagerProvider,
      Provider<SystemUtil> systemUtilProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider) {
    // These checks run only when assertions are enabled. With assertions off, a null provider
    // fails at injection time instead.
    assert keyEventConsumerProvider != null;
    this.keyEventConsumerProvider = keyEventConsumerProvider;
    assert currentAppManagerProvider != null;
    this.currentAppManagerProvider = currentAppManagerProvider;
    assert systemUtilProvider != null;
    this.systemUtilProvider = systemUtilProvider;
    assert grandCentralDispatchProvider != null;
    this.grandCentralDispatchProvider = grandCentralDispatchProvider;
  }

  public static MembersInjector<ZalnovelAccessibilityService> create(
      Provider<KeyEventConsumer> keyEventConsumerProvider,
      Provider<CurrentAppManager> currentAppManagerProvider,
      Provider<SystemUtil> systemUtilProvider,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider) {
    return new ZalnovelAccessibilityService_MembersInjector(keyEventConsumerProvider, currentAppManagerProvider, systemUtilProvider, grandCentralDispatchProvider);
  }

  @Override
  public void injectMembers(ZalnovelAccessibilityService instance) {
    // A null service is rejected before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks every provider again; whether that yields shared instances depends on the
    // providers' scope.
    instance.keyEventConsumer = keyEventConsumerProvider.get();
    instance.currentAppManager = currentAppManagerProvider.get();
    instance.systemUtil = systemUtilProvider.get();
    instance.grandCentralDispatch = grandCentralDispatchProvider.get();
  }

  /**
   * Unlike injectMembers, these helpers do not check the instance for null, so a null instance
   * throws on the field write.
   */
  public static void injectKeyEventConsumer(
      ZalnovelAccessibilityService instance, Provider<KeyEventConsumer> keyEventConsumerProvider) {
    instance.keyEventConsumer = keyEventConsumerProvider.get();
  }

  public static void injectCurrentAppManager(
      ZalnovelAccessibilityService instance, Provider<CurrentAppManager> currentAppManagerProvider) {
    instance.currentAppManager = currentAppManagerProvider.get();
  }

  public static void injectSystemUtil(
      ZalnovelAccessibilityService instance, Provider<SystemUtil> systemUtilProvider) {
    instance.systemUtil = systemUtilProvider.get();
  }

  public static void injectGrandCentralDispatch(
      ZalnovelAccessibilityService instance,
      Provider<GrandCentralDispatch> grandCentralDispatchProvider) {
    instance.grandCentralDispatch = grandCentralDispatchProvider.get();
  }
}
