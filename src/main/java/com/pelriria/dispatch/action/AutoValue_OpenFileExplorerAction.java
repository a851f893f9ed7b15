/*
 * An immutable one-Bundle implementation for OpenFileExplorerAction.create. Construction fails at
 * once on a null Bundle, which lets equals, hashCode and toString use the field without checks.
 */
package com.pelriria.dispatch.action;

import android.os.Bundle;

final class AutoValue_OpenFileExplorerAction extends OpenFileExplorerAction {

  private final Bundle extras;

  AutoValue_OpenFileExplorerAction(
      Bundle extras) {
    // The message names the field, so a failing create call points straight at its argument.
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
    return "OpenFileExplorerAction{"
        + "extras=" + extras
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof OpenFileExplorerAction) {
      OpenFileExplorerAction that = (OpenFileExplorerAction) o;
      return (this.extras.equals(that.extras()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The result equals 1000003 XOR extras.hashCode().
    int h = 1;
    h *= 1000003;
    h ^= this.extras.hashCode();
    return h;
  }

}
