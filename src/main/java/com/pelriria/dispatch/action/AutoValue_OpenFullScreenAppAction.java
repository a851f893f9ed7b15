/*
 * An immutable holder for a package name that, unlike the other value actions here, may be null.
 * Each method handles the null case itself.
 */
package com.pelriria.dispatch.action;

import android.support.annotation.Nullable;

final class AutoValue_OpenFullScreenAppAction extends OpenFullScreenAppAction {

  private final String packageName;

  AutoValue_OpenFullScreenAppAction(
      @Nullable String packageName) {
    this.packageName = packageName;
  }

  @Nullable
  @Override
  public String packageName() {
    return packageName;
  }

  @Override
  public String toString() {
    return "OpenFullScreenAppAction{"
        + "packageName=" + packageName
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof OpenFullScreenAppAction) {
      OpenFullScreenAppAction that = (OpenFullScreenAppAction) o;
      // Two null names count as equal, while a null on only one side makes the objects unequal.
      return ((this.packageName == null) ? (that.packageName() == null) : this.packageName.equals(that.packageName()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // A null name contributes 0, so the hash is then 1000003.
    h ^= (packageName == null) ? 0 : this.packageName.hashCode();
    return h;
  }

}
