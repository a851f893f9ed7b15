/*
 * The immutable implementation returned by FileChosenAction.create, holding an app name and a
 * Bundle. Both must be non-null, and both feed equality, hashing and the string form.
 */
package com.pelriria.dispatch.action;

import android.os.Bundle;

final class AutoValue_FileChosenAction extends FileChosenAction {

  private final String launchAppName;
  private final Bundle extras;

  /**
   * Rejects null with a NullPointerException whose message names the field; launchAppName is
   * checked first.
   */
  AutoValue_FileChosenAction(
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
    return "FileChosenAction{"
        + "launchAppName=" + launchAppName + ", "
        + "extras=" + extras
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FileChosenAction) {
      FileChosenAction that = (FileChosenAction) o;
      // Equal only when both the name and the extras are equal; the extras are compared only if
      // the names already match.
      return (this.launchAppName.equals(that.launchAppName()))
           && (this.extras.equals(that.extras()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the two field hashes in declaration order, multiplying by 1000003 before each XOR.
    int h = 1;
    h *= 1000003;
    h ^= this.launchAppName.hashCode();
    h *= 1000003;
    h ^= this.extras.hashCode();
    return h;
  }

}
