/*
 * Fills the four dependency fields of a StartPanel.StartPanelImpl instance from Dagger providers,
 * for an object that is constructed elsewhere. A component creates the injector through create,
 * passing the providers for the adapter, presenter, scaling utility and drag-drop listener.
 * injectMembers then writes all four fields in one pass, while the static inject methods each set
 * a single field from a provider supplied by the caller. The fields are written directly, so they
 * must stay visible to other classes in this package.
 */
package com.pelriria.apps.startpanel;

import com.pelriria.util.UiScalingUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The type parameter ties this injector to the nested StartPanelImpl class; each provider field
 * feeds exactly one field of that class.
 */
public final class StartPanel_StartPanelImpl_MembersInjector implements MembersInjector<StartPanel.StartPanelImpl> {
  private final Provider<StartPanelAdapter> startPanelAdapterProvider;

  private final Provider<StartPanelPresenter> startPanelPresenterProvider;

  private final Provider<UiScalingUtil> uiScalingUtilProvider;

  private final Provider<StartPanelAppDragDropListener> startPanelAppDragDropListenerProvider;

  public StartPanel_StartPanelImpl_MembersInjector(
      Provider<StartPanelAdapter> startPanelAdapterProvider,
      Provider<StartPanelPresenter> startPanelPresenterProvider,
      Provider<UiScalingUtil> uiScalingUtilProvider,
      Provider<StartPanelAppDragDropListener> startPanelAppDragDropListenerProvider) {
    // These asserts are checked only with assertions enabled, so a null provider may be stored and
    // fail on the first injection instead.
    assert startPanelAdapterProvider != null;
    this.startPanelAdapterProvider = startPanelAdapterProvider;
    assert startPanelPresenterProvider != null;
    this.startPanelPresenterProvider = startPanelPresenterProvider;
    assert uiScalingUtilProvider != null;
    this.uiScalingUtilProvider = uiScalingUtilProvider;
    assert startPanelAppDragDropListenerProvider != null;
    this.startPanelAppDragDropListenerProvider = startPanelAppDragDropListenerProvider;
  }

  public static MembersInjector<StartPanel.StartPanelImpl> create(
      Provider<StartPanelAdapter> startPanelAdapterProvider,
      Provider<StartPanelPresenter> startPanelPresenterProvider,
      Provider<UiScalingUtil> uiScalingUtilProvider,
      Provider<StartPanelAppDragDropListener> startPanelAppDragDropListenerProvider) {  
      return new StartPanel_StartPanelImpl_MembersInjector(
            startPanelAdapterProvider, 
            startPanelPresenterProvider, 
            uiScalingUtilProvider, 
            startPanelAppDragDropListenerProvider);
  }

  /**
   * Rejects a null target up front with a clear message instead of failing on the first field
   * write. Each field gets a fresh get() from its provider on every call, so injecting the same
   * instance twice replaces all four references.
   */
  @Override
  public void injectMembers(StartPanel.StartPanelImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in declaration order; a provider that throws leaves the fields before it
    // set and the ones after it untouched.
    instance.startPanelAdapter = startPanelAdapterProvider.get();
    instance.startPanelPresenter = startPanelPresenterProvider.get();
    instance.uiScalingUtil = uiScalingUtilProvider.get();
    instance.startPanelAppDragDropListener = startPanelAppDragDropListenerProvider.get();
  }

  /**
   * Sets only the adapter field; unlike injectMembers, these single-field helpers do not check the
   * instance for null, so a null target fails with a plain NullPointerException.
   */
  public static void injectStartPanelAdapter(StartPanel.StartPanelImpl instance, Provider<StartPanelAdapter> startPanelAdapterProvider) {
    instance.startPanelAdapter = startPanelAdapterProvider.get();
  }

  public static void injectStartPanelPresenter(StartPanel.StartPanelImpl instance, Provider<StartPanelPresenter> startPanelPresenterProvider) {
    instance.startPanelPresenter = startPanelPresenterProvider.get();
  }

  public static void injectUiScalingUtil(StartPanel.StartPanelImpl instance, Provider<UiScalingUtil> uiScalingUtilProvider) {
    instance.uiScalingUtil = uiScalingUtilProvider.get();
  }

  public static void injectStartPanelAppDragDropListener(StartPanel.StartPanelImpl instance, Provider<StartPanelAppDragDropListener> startPanelAppDragDropListenerProvider) {
    instance.startPanelAppDragDropListener = startPanelAppDragDropListenerProvider.get();
  }
}
