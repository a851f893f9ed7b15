/*
 * Immutable signal reading of a connection type, an int level and a name, shaped like NetworkInfo
 * but with the level under the accessor level(). ConnectivityInfo.create(SignalInfo) keeps only
 * type and level.
 */
package com.pelriria.data.model;

final class AutoValue_SignalInfo extends SignalInfo {

  private final ConnectionType connectionType;
  private final int level;
  private final String name;

  AutoValue_SignalInfo(
      ConnectionType connectionType,
      int level,
      String name) {
    // A null type or name throws NullPointerException, with the type checked first.
    if (connectionType == null) {
      throw new NullPointerException("Null connectionType");
    }
    this.connectionType = connectionType;
    this.level = level;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
  }

  @Override
  public ConnectionType connectionType() {
    return connectionType;
  }

  @Override
  public int level() {
    return level;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public String toString() {
    return "SignalInfo{"
        + "connectionType=" + connectionType + ", "
        + "level=" + level + ", "
        + "name=" + name
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SignalInfo) {
      SignalInfo that = (SignalInfo) o;
      // Equal only if type, level and name all match, read through the other object's accessors.
      return (this.connectionType.equals(that.connectionType()))
          && (this.level == that.level())
          && (this.name.equals(that.name()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Fields are folded in declaration order with the multiply-by-1000003-then-XOR step.
    int h = 1;
    h *= 1000003;
    h ^= connectionType.hashCode();
    h *= 1000003;
    h ^= level;
    h *= 1000003;
    h ^= name.hashCode();
    return h;
  }

}
