/*
 * An immutable one-field implementation for OpenBrowserAction.create. A null Bundle is refused at
 * construction, and equality and hashing depend on that Bundle alone.
 */
package com.pelriria.dispatch.action;

import android.os.Bundle;

final class AutoValue_OpenBrowserAction extends OpenBrowserAction {

  private final Bundle extras;

  AutoValue_OpenBrowserAction(
      Bundle extras) {
    if (extras == null) {
      throw new NullPointerException("Null extras");
    }
    this.extras = extras;
  }

  @Override
  public Bundle extras() {
    return extras;
  }

  @Override
  public String toString() {
    return "OpenBrowserAction{"
        + "extras=" + extras
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any OpenBrowserAction qualifies, compared through its extras accessor.
    if (o instanceof OpenBrowserAction) {
      OpenBrowserAction that = (OpenBrowserAction) o;
      return (this.extras.equals(that.extras()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The result is always 1000003 XOR extras.hashCode().
    int h = 1;
    h *= 1000003;
    h ^= this.extras.hashCode();
    return h;
  }

}
