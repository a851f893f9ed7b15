/*
 * Value saying whether an external display is connected, built through create.
 */
package com.pelriria.data.model;

public abstract class DisplayInfo {

  public static DisplayInfo create(boolean externalDisplayConnected) {
    return new AutoValue_DisplayInfo(externalDisplayConnected);
  }

  public abstract boolean isExternalDisplayConnected();
}
