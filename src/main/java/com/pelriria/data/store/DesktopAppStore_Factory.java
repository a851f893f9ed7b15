/*
 * Supplies DesktopAppStore through one shared factory instance, which needs no dependencies and
 * builds a new store on each get call.
 */
package com.pelriria.data.store;

import dagger.internal.Factory;

public final class DesktopAppStore_Factory implements Factory<DesktopAppStore> {
  private static final DesktopAppStore_Factory INSTANCE = new DesktopAppStore_Factory();

  @Override
  public DesktopAppStore get() {
    return new DesktopAppStore();
  }

  public static Factory<DesktopAppStore> create() {
    return INSTANCE;
  }
}
