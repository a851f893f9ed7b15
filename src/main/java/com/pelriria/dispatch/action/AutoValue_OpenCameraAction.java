/*
 * An immutable holder of one Intent for OpenCameraAction.create. The constructor refuses null, so
 * intent() never returns null and equals and hashCode can use the field directly.
 */
package com.pelriria.dispatch.action;

import android.content.Intent;

final class AutoValue_OpenCameraAction extends OpenCameraAction {

  private final Intent intent;

  AutoValue_OpenCameraAction(
      Intent intent) {
    if (intent == null) {
      throw new NullPointerException("Null intent");
    }
    this.intent = intent;
  }

  @Override
  public Intent intent() {
    return intent;
  }

  @Override
  public String toString() {
    return "OpenCameraAction{"
        + "intent=" + intent
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equality defers to the Intent's own equals, checked against any OpenCameraAction.
    if (o instanceof OpenCameraAction) {
      OpenCameraAction that = (OpenCameraAction) o;
      return (this.intent.equals(that.intent()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash works out to 1000003 XOR intent.hashCode().
    int h = 1;
    h *= 1000003;
    h ^= this.intent.hashCode();
    return h;
  }

}
