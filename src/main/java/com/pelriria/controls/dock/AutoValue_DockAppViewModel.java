/*
 * Immutable value implementation of DockAppViewModel that holds an app, a focus flag, a dock
 * position and a visibility value for the app's indicator. Code outside this class can create an
 * instance only through the nested Builder, whose build method checks that every property was set.
 * Equality and hashing cover all four fields, so two models with the same values compare equal
 * even when they are different objects.
 */
package com.pelriria.controls.dock;

import com.pelriria.support.AppInfo;

final class AutoValue_DockAppViewModel extends DockAppViewModel {

  /**
   * Never null in a built model, because the builder setter rejects null and build checks that the
   * value was set.
   */
  private final AppInfo appInfo;
  private final boolean focused;
  private final int position;
  private final int indicatorVisibility;

  private AutoValue_DockAppViewModel(
      AppInfo appInfo,
      boolean focused,
      int position,
      int indicatorVisibility) {
    this.appInfo = appInfo;
    this.focused = focused;
    this.position = position;
    this.indicatorVisibility = indicatorVisibility;
  }

  @Override
  public AppInfo appInfo() {
    return appInfo;
  }

  @Override
  public boolean focused() {
    return focused;
  }

  @Override
  public int position() {
    return position;
  }

  @Override
  public int indicatorVisibility() {
    return indicatorVisibility;
  }

  @Override
  public String toString() {
    return "DockAppViewModel{"
        + "appInfo=" + appInfo + ", "
        + "focused=" + focused + ", "
        + "position=" + position + ", "
        + "indicatorVisibility=" + indicatorVisibility
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any DockAppViewModel, not just this class, and reads the other object's values
    // through its accessors.
    if (o instanceof DockAppViewModel) {
      DockAppViewModel that = (DockAppViewModel) o;
      return (this.appInfo.equals(that.appInfo()))
           && (this.focused == that.focused())
           && (this.position == that.position())
           && (this.indicatorVisibility == that.indicatorVisibility());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the fields in a fixed order, multiplying by 1000003 and then XORing in each field's
    // value; h starts at 1 and becomes 1000003 before the appInfo hash goes in.
    int h = 1;
    h *= 1000003;
    h ^= appInfo.hashCode();
    h *= 1000003;
    // Uses 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
    h ^= focused ? 1231 : 1237;
    h *= 1000003;
    h ^= position;
    h *= 1000003;
    h ^= indicatorVisibility;
    return h;
  }

  static final class Builder extends DockAppViewModel.Builder {
    private AppInfo appInfo;
    /**
     * Boxed types let null mean that a property was never set, which build then reports.
     */
    private Boolean focused;
    private Integer position;
    private Integer indicatorVisibility;
    @Override
    public DockAppViewModel.Builder appInfo(AppInfo appInfo) {
      // Rejects null at once, so the error points to the call that caused it.
      if (appInfo == null) {
        throw new NullPointerException("Null appInfo");
      }
      this.appInfo = appInfo;
      return this;
    }
    @Override
    public DockAppViewModel.Builder focused(boolean focused) {
      this.focused = focused;
      return this;
    }
    @Override
    public DockAppViewModel.Builder position(int position) {
      this.position = position;
      return this;
    }
    @Override
    public DockAppViewModel.Builder indicatorVisibility(int indicatorVisibility) {
      this.indicatorVisibility = indicatorVisibility;
      return this;
    }
    @Override
    public DockAppViewModel build() {
      // Collects the name of each property that was not set; setting only appInfo and focused
      // gives "Missing required properties: position indicatorVisibility".
      String missing = "";
      if (appInfo == null) {
        missing += " appInfo";
      }
      if (focused == null) {
        missing += " focused";
      }
      if (position == null) {
        missing += " position";
      }
      if (indicatorVisibility == null) {
        missing += " indicatorVisibility";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_DockAppViewModel(
          appInfo,
          focused,
          position,
          indicatorVisibility);
    }
  }

}
