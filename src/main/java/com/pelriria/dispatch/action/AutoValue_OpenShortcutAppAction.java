/*
 * The immutable implementation for OpenShortcutAppAction.create, holding a shortcut category
 * string and a Bundle. Both must be non-null, and equals, hashCode and toString use both, in that
 * order.
 */
package com.pelriria.dispatch.action;

import android.os.Bundle;

final class AutoValue_OpenShortcutAppAction extends OpenShortcutAppAction {

  private final String appShortcutCategory;
  private final Bundle extras;

  /**
   * appShortcutCategory is checked before extras, so it is the name reported when both are null.
   */
  AutoValue_OpenShortcutAppAction(
      String appShortcutCategory,
      Bundle extras) {
    if (appShortcutCategory == null) {
      throw new NullPointerException("Null appShortcutCategory");
    }
    this.appShortcutCategory = appShortcutCategory;
    if (extras == null) {
      throw new NullPointerException("Null extras");
    }
    this.extras = extras;
  }

  @Override
  public String appShortcutCategory() {
    return appShortcutCategory;
  }

  @Override
  public Bundle extras() {
    return extras;
  }

  @Override
  public String toString() {
    return "OpenShortcutAppAction{"
        + "appShortcutCategory=" + appShortcutCategory + ", "
        + "extras=" + extras
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof OpenShortcutAppAction) {
      OpenShortcutAppAction that = (OpenShortcutAppAction) o;
      // The categories are compared first, and the extras are checked only when the categories
      // match.
      return (this.appShortcutCategory.equals(that.appShortcutCategory()))
           && (this.extras.equals(that.extras()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Order matters here: h = (1000003 ^ categoryHash) * 1000003 ^ extrasHash, wrapping on int
    // overflow.
    int h = 1;
    h *= 1000003;
    h ^= this.appShortcutCategory.hashCode();
    h *= 1000003;
    h ^= this.extras.hashCode();
    return h;
  }

}
