/*
 * Immutable value type holding a RunningAppInfo and a hovering flag, with value-based equals,
 * hashCode and toString. The nested Builder gathers both properties and build() refuses to create
 * an instance until both have been set, so every instance has a non-null runningAppInfo. Equality
 * accepts any TaskManagerViewModel and compares it through its accessors.
 */
package com.pelriria.apps.taskmanager;

import com.pelriria.application.RunningAppInfo;

final class AutoValue_TaskManagerViewModel extends TaskManagerViewModel {

  private final RunningAppInfo runningAppInfo;
  private final boolean hovering;

  private AutoValue_TaskManagerViewModel(
      RunningAppInfo runningAppInfo,
      boolean hovering) {
    this.runningAppInfo = runningAppInfo;
    this.hovering = hovering;
  }

  @Override
  public RunningAppInfo runningAppInfo() {
    return runningAppInfo;
  }

  @Override
  public boolean hovering() {
    return hovering;
  }

  @Override
  public String toString() {
    return "TaskManagerViewModel{"
        + "runningAppInfo=" + runningAppInfo + ", "
        + "hovering=" + hovering
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Comparison goes through the accessors, so an instance of another TaskManagerViewModel
    // subclass with the same values is also equal.
    if (o instanceof TaskManagerViewModel) {
      TaskManagerViewModel that = (TaskManagerViewModel) o;
      return (this.runningAppInfo.equals(that.runningAppInfo()))
           && (this.hovering == that.hovering());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes each property in by multiplying by 1000003 and XOR-ing, giving ((1000003 ^
    // runningAppInfo.hashCode()) * 1000003) ^ 1231 when hovering is true, or ^ 1237 when false;
    // 1231 and 1237 are the values Boolean.hashCode uses.
    int h = 1;
    h *= 1000003;
    h ^= runningAppInfo.hashCode();
    h *= 1000003;
    h ^= hovering ? 1231 : 1237;
    return h;
  }

  static final class Builder extends TaskManagerViewModel.Builder {
    private RunningAppInfo runningAppInfo;
    /**
     * Boxed so that null means the property was never set, which lets build() tell an unset flag
     * from false.
     */
    private Boolean hovering;
    Builder() {
    }
    @Override
    public TaskManagerViewModel.Builder runningAppInfo(RunningAppInfo runningAppInfo) {
      // A null app is rejected here at once, so build() only ever sees runningAppInfo as null when
      // the setter was never called.
      if (runningAppInfo == null) {
        throw new NullPointerException("Null runningAppInfo");
      }
      this.runningAppInfo = runningAppInfo;
      return this;
    }
    @Override
    public TaskManagerViewModel.Builder hovering(boolean hovering) {
      this.hovering = hovering;
      return this;
    }
    @Override
    public TaskManagerViewModel build() {
      // Collects every unset property before failing; if neither setter was called, the message
      // reads "Missing required properties: runningAppInfo hovering".
      String missing = "";
      if (this.runningAppInfo == null) {
        missing += " runningAppInfo";
      }
      if (this.hovering == null) {
        missing += " hovering";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_TaskManagerViewModel(
          this.runningAppInfo,
          this.hovering);
    }
  }

}
