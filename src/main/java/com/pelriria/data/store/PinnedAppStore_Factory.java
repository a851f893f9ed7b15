/*
 * Supplies PinnedAppStore through one shared factory instance that creates a fresh store on every
 * get call.
 */
package com.pelriria.data.store;

import dagger.internal.Factory;

public final class PinnedAppStore_Factory implements Factory<PinnedAppStore> {
  private static final PinnedAppStore_Factory INSTANCE = new PinnedAppStore_Factory();

  @Override
  public PinnedAppStore get() {
    return new PinnedAppStore();
  }

  public static Factory<PinnedAppStore> create() {
    return INSTANCE;
  }
}
