/*
 * An immutable holder of one required app name for RemoveHiddenZalnovelAppAction.create. A null
 * name is refused, so equals and hashCode can compare and hash the string directly.
 */
package com.pelriria.dispatch.action;

final class AutoValue_RemoveHiddenZalnovelAppAction extends RemoveHiddenZalnovelAppAction {

  private final String appName;

  AutoValue_RemoveHiddenZalnovelAppAction(
      String appName) {
    if (appName == null) {
      throw new NullPointerException("Null appName");
    }
    this.appName = appName;
  }

  @Override
  public String appName() {
    return appName;
  }

  @Override
  public String toString() {
    return "RemoveHiddenZalnovelAppAction{"
        + "appName=" + appName
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any RemoveHiddenZalnovelAppAction with an equal name matches, compared through appName().
    if (o instanceof RemoveHiddenZalnovelAppAction) {
      RemoveHiddenZalnovelAppAction that = (RemoveHiddenZalnovelAppAction) o;
      return (this.appName.equals(that.appName()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The result is 1000003 XOR appName.hashCode().
    int h = 1;
    h *= 1000003;
    h ^= this.appName.hashCode();
    return h;
  }

}
