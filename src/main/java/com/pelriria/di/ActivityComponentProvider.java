/*
 * Lets a holder hand out its component, of generic type T, to callers.
 */
package com.pelriria.di;

public interface ActivityComponentProvider<T> {
  T getComponent();
}
