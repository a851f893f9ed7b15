/*
 * Shares one stateless factory instance through create(), yet each get() still returns a new
 * DiffCalculator.
 */
package com.pelriria.util;

import dagger.internal.Factory;

public final class DiffCalculator_Factory implements Factory<DiffCalculator> {
  private static final DiffCalculator_Factory INSTANCE = new DiffCalculator_Factory();

  @Override
  public DiffCalculator get() {
    return new DiffCalculator();
  }

  public static Factory<DiffCalculator> create() {
    return INSTANCE;
  }
}
