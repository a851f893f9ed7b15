/*
 * Supplies the activity Context for Dagger by calling ActivityModule.providesActivityContext() on
 * each get(). The static proxy calls the same module method directly and skips the null check.
 */
package com.pelriria.di.activity;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvidesActivityContextFactory implements Factory<Context> {
  private final ActivityModule module;

  public ActivityModule_ProvidesActivityContextFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    // If the module returns null, this throws NullPointerException with the message shown rather
    // than passing null to the object being injected.
    return Preconditions.checkNotNull(
        module.providesActivityContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(ActivityModule module) {
    return new ActivityModule_ProvidesActivityContextFactory(module);
  }

  /** Proxies {@link ActivityModule#providesActivityContext()} */
  public static Context proxyProvidesActivityContext(ActivityModule instance) {
    return instance.providesActivityContext();
  }
}
