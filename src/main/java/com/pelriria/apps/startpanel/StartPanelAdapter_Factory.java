/*
 * Supplies StartPanelAdapter objects to the dependency graph, combining constructor injection with
 * member injection on the finished object. The four collaborators are fixed when the factory is
 * built, and the three providers are read again on every call, so whether two adapters share a
 * presenter depends only on how those providers are scoped.
 */
package com.pelriria.apps.startpanel;

import android.content.Context;

import com.pelriria.util.ResolveInfoUtil;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Each get() builds a new adapter from the three providers, then passes it to the members
 * injector.
 */
public final class StartPanelAdapter_Factory implements Factory<StartPanelAdapter> {
  private final MembersInjector<StartPanelAdapter> startPanelAdapterMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<StartPanelPresenter> startPanelPresenterProvider;

  private final Provider<ResolveInfoUtil> resolveInfoUtilProvider;

  public StartPanelAdapter_Factory(
      MembersInjector<StartPanelAdapter> startPanelAdapterMembersInjector,
      Provider<Context> contextProvider,
      Provider<StartPanelPresenter> startPanelPresenterProvider,
      Provider<ResolveInfoUtil> resolveInfoUtilProvider) {
    // Java assertions are off unless the runtime enables them, so a null provider is usually
    // caught only later, when get() calls it.
    assert startPanelAdapterMembersInjector != null;
    this.startPanelAdapterMembersInjector = startPanelAdapterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert startPanelPresenterProvider != null;
    this.startPanelPresenterProvider = startPanelPresenterProvider;
    assert resolveInfoUtilProvider != null;
    this.resolveInfoUtilProvider = resolveInfoUtilProvider;
  }

  @Override
  public StartPanelAdapter get() {
    // Arguments are taken from the providers left to right: context, presenter, then the util.
    // Member injection runs only after the constructor returns, and the same instance is returned.
    return MembersInjectors.injectMembers(
        startPanelAdapterMembersInjector,
        new StartPanelAdapter(
            contextProvider.get(), startPanelPresenterProvider.get(), resolveInfoUtilProvider.get()));
  }

  /**
   * Same as calling the constructor, so the null checks there apply here too.
   */
  public static Factory<StartPanelAdapter> create(
      MembersInjector<StartPanelAdapter> startPanelAdapterMembersInjector,
      Provider<Context> contextProvider,
      Provider<StartPanelPresenter> startPanelPresenterProvider,
      Provider<ResolveInfoUtil> resolveInfoUtilProvider) {
    return new StartPanelAdapter_Factory(
        startPanelAdapterMembersInjector,
        contextProvider,
        startPanelPresenterProvider,
        resolveInfoUtilProvider);
  }
}
