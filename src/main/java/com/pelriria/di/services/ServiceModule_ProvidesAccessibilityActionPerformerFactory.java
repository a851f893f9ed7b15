/*
 * Supplies the AccessibilityActionPerformer binding by asking ServiceModule to cast its service.
 * It raises NullPointerException with a fixed message if the result is null.
 */
package com.pelriria.di.services;

import com.pelriria.device.AccessibilityActionPerformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvidesAccessibilityActionPerformerFactory implements Factory<AccessibilityActionPerformer> {
  private final ServiceModule module;

  public ServiceModule_ProvidesAccessibilityActionPerformerFactory(final ServiceModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AccessibilityActionPerformer get() {
    // A service that does not implement AccessibilityActionPerformer fails here with
    // ClassCastException from the module's cast, before the null check runs.
    return Preconditions.checkNotNull(module.providesAccessibilityActionPerformer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccessibilityActionPerformer> create(final ServiceModule module) {
    return new ServiceModule_ProvidesAccessibilityActionPerformerFactory(module);
  }

  /**
   * This method simply returns the result of
   * {@link ServiceModule#providesAccessibilityActionPerformer()}.
   */
  public static AccessibilityActionPerformer proxyProvidesAccessibilityActionPerformer(
      final ServiceModule instance) {
    // This path has no null check.
    return instance.providesAccessibilityActionPerformer();
  }
}
