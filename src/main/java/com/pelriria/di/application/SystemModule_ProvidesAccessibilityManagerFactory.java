/*
 * Produces the AccessibilityManager binding. On each get() it pulls a Context from the supplied
 * provider, passes it to SystemModule.providesAccessibilityManager and rejects a null result.
 */
package com.pelriria.di.application;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemModule_ProvidesAccessibilityManagerFactory implements Factory<AccessibilityManager> {
  private final SystemModule module;

  private final Provider<Context> contextProvider;

  public SystemModule_ProvidesAccessibilityManagerFactory(final SystemModule module,
      final Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public AccessibilityManager get() {
    // If getSystemService yields null for the accessibility service, this throws
    // NullPointerException with the message below rather than handing null to a consumer.
    return Preconditions.checkNotNull(module.providesAccessibilityManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccessibilityManager> create(final SystemModule module,
      final Provider<Context> contextProvider) {
    return new SystemModule_ProvidesAccessibilityManagerFactory(module, contextProvider);
  }

  /**
   * This method simply returns the result of
   * {@link SystemModule#providesAccessibilityManager(android.content.Context)}.
   */
  public static AccessibilityManager proxyProvidesAccessibilityManager(final SystemModule instance,
      final Context context) {
    return instance.providesAccessibilityManager(context);
  }
}
