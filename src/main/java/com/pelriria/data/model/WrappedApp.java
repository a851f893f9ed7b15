/*
 * Gson-mapped app record whose field names differ from the JSON keys, so package maps to
 * packageName and apk_url to apkUrl.
 */
package com.pelriria.data.model;

import com.google.gson.annotations.SerializedName;

public class WrappedApp {

  /**
   * No setters exist; Gson fills fields from matching keys, and a missing key leaves null or 0.
   */
  @SerializedName("id")
  private long id;

  @SerializedName("version")
  private String version;

  @SerializedName("package")
  private String packageName;

  @SerializedName("name")
  private String name;

  @SerializedName("apk_url")
  private String apkUrl;

  public long getId() {
    return id;
  }

  public String getVersion() {
    return version;
  }

  public String getPackageName() {
    return packageName;
  }

  public String getName() {
    return name;
  }

  public String getApkUrl() {
    return apkUrl;
  }

}
