/*
 * An immutable pair of an app name and a Bundle, built by CameraRetrievedAction.create. The
 * equals, hashCode and toString methods all read the same two fields, so two instances with equal
 * fields can stand in for each other as keys.
 */
package com.pelriria.dispatch.action;

import android.os.Bundle;

final class AutoValue_CameraRetrievedAction extends CameraRetrievedAction {

  private final String launchAppName;
  private final Bundle extras;

  /**
   * The null checks run in field order, so if both arguments are null the exception names
   * launchAppName.
   */
  AutoValue_CameraRetrievedAction(
      String launchAppName,
      Bundle extras) {
    if (launchAppName == null) {
      throw new NullPointerException("Null launchAppName");
    }
    this.launchAppName = launchAppName;
    if (extras == null) {
      throw new NullPointerException("Null extras");
    }
    this.extras = extras;
  }

  @Override
  public String launchAppName() {
    return launchAppName;
  }

  @Override
  public Bundle extras() {
    return extras;
  }

  @Override
  public String toString() {
    return "CameraRetrievedAction{"
        + "launchAppName=" + launchAppName + ", "
        + "extras=" + extras
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any CameraRetrievedAction, not just this class, and reads the other object's fields
    // through its accessors.
    if (o instanceof CameraRetrievedAction) {
      CameraRetrievedAction that = (CameraRetrievedAction) o;
      return (this.launchAppName.equals(that.launchAppName()))
           && (this.extras.equals(that.extras()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For example, h = ((1 * 1000003) ^ nameHash) * 1000003 ^ extrasHash, with int overflow
    // wrapping, so swapping the two fields changes the hash.
    int h = 1;
    h *= 1000003;
    h ^= this.launchAppName.hashCode();
    h *= 1000003;
    h ^= this.extras.hashCode();
    return h;
  }

}
