/*
 * Wraps an AppInfo with a running id and a mutable minimized flag, passing most queries through to
 * the AppInfo. Equality and hashing depend on appInfo alone, so two entries with different ids or
 * minimized states count as the same in sets and maps.
 */
package com.pelriria.application;

import android.content.ComponentName;

import com.pelriria.support.AppInfo;

public class RunningAppInfo {
  private final AppInfo appInfo;
  private final int runningAppId;
  private boolean minimized = false;

  /**
   * Package-private: only same-package code can give a real id; the public constructor uses -1.
   */
  RunningAppInfo(AppInfo appInfo, int runningAppId) {
    this.appInfo = appInfo;
    this.runningAppId = runningAppId;
  }

  public RunningAppInfo(AppInfo appInfo) {
    this(appInfo, -1);
  }

  public String getName() {
    return appInfo.getName();
  }

  public String getAppId() {
    return appInfo.getAppId();
  }

  public String getLabel() {
    return appInfo.getLabel();
  }

  public boolean isZalnovelApp() {
    return appInfo.isZalnovelApp();
  }

  public boolean isMinimized() {
    return minimized;
  }

  public void setMinimized(boolean minimized) {
    this.minimized = minimized;
  }

  public int getRunningAppId() {
    return runningAppId;
  }

  /**
   * Builds a new ComponentName on each call from the service package and service name, not from
   * the app package.
   */
  public ComponentName getComponentName() {
    return new ComponentName(appInfo.getServicePackageName(), appInfo.getServiceName());
  }

  @Override public boolean equals(Object obj) {
    if (!(obj instanceof RunningAppInfo)) {
      return false;
    }

    RunningAppInfo other = (RunningAppInfo) obj;
    return appInfo.equals(other.appInfo);
  }

  @Override public int hashCode() {
    // Like equals, only appInfo counts, so equal entries hash alike whatever their id or state.
    return appInfo.hashCode();
  }

  public AppInfo getAppInfo() {
    return appInfo;
  }

  public boolean isWrappedApp() {
    return appInfo.isWrappedApp();
  }

  public String getPackageName() {
    return appInfo.getPackageName();
  }
}
