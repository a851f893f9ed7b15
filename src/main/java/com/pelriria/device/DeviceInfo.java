/*
 * Takes a one-time snapshot of app version, OS build, device hardware, display size, input
 * devices, external storage state and all JVM system properties, and holds it in public fields.
 * The static from(Context) method is the only way to build one, because the constructor is
 * private. The snapshot is never refreshed, so a new call to from() is needed to see later
 * changes.
 */
package com.pelriria.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.view.Display;
import android.view.WindowManager;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class DeviceInfo {

  // App Info
  public String packageName;
  public String versionName;
  /**
   * Stays -1 when the app's own package lookup fails.
   */
  public int versionCode;

  // OS
  public String osVersion;
  public int osApiLevel;

  // Device Specific
  public String device;
  public String model;
  public String product;
  public String manufacturer;
  public String otherTags;
  public int displayWidth;
  /**
   * Width and height come from Display.getSize on the default display.
   */
  public int displayHeight;

  // Other Info
  public boolean keyboardAvailable;
  /**
   * True only for trackball navigation; dpad, wheel and no-navigation configurations all give
   * false.
   */
  public boolean trackpadAvailable;
  public String sdCardState;
  /**
   * Keys have already been sanitised. A null property value is stored as the literal text "NULL".
   */
  public Map<String, String> properties;

  private DeviceInfo(String packageName, String versionName, int versionCode, String osVersion,
                    int osApiLevel, String device, String model, String product,
                    String manufacturer, String otherTags, int displayWidth, int displayHeight,
                    boolean keyboardAvailable, boolean trackpadAvailable, String sdCardState,
                    Map<String, String> properties) {

    this.packageName = packageName;
    this.versionName = versionName;
    this.versionCode = versionCode;


    this.osVersion = osVersion;
    this.osApiLevel = osApiLevel;

    this.device = device;
    this.model = model;
    this.product = product;
    this.manufacturer = manufacturer;
    this.otherTags = otherTags;
    this.displayWidth = displayWidth;
    this.displayHeight = displayHeight;

    this.keyboardAvailable = keyboardAvailable;
    this.trackpadAvailable = trackpadAvailable;
    this.sdCardState = sdCardState;
    this.properties = properties;
  }

  public static DeviceInfo from(Context context) {
    String packageName = "";
    String versionName = "";
    // These fallbacks ("", "", -1) survive if the lookup below throws.
    int versionCode = -1;

    try {
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      // The package name is assigned only after the lookup succeeds, so a failed lookup leaves it
      // blank.
      packageName = context.getPackageName();
      versionName = packageInfo.versionName;
      versionCode = packageInfo.versionCode;
    } catch (PackageManager.NameNotFoundException e) { }

    // Joins the kernel version and the build's incremental id, giving the form "<os.version>
    // (<incremental>)". A missing property shows up as the text "null".
    String osVersion = System.getProperty("os.version") + " (" + android.os.Build.VERSION.INCREMENTAL + ")";

    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);

    boolean hasKeyboard = context.getResources().getConfiguration().keyboard != Configuration.KEYBOARD_NOKEYS;
    boolean hasTrackpad = context.getResources().getConfiguration().navigation == Configuration.NAVIGATION_TRACKBALL;

    Map<String, String> properties = new HashMap<>();
    Properties systemProperties = System.getProperties();
    Enumeration<?> propertyNames = systemProperties.keys();
    while(propertyNames.hasMoreElements()) {
      String name = (String) propertyNames.nextElement();
      // Every character that is not a letter, digit or space becomes an underscore, so
      // "java.vm.name" is stored as "java_vm_name". Names that end up the same overwrite each
      // other, and the last one enumerated wins.
      String safeName = name.replaceAll("[^A-Za-z0-9 ]", "_");
      Object value = systemProperties.get(name);
      if(value != null) {
        properties.put(safeName, value.toString());
      } else {
        properties.put(safeName, "NULL");
      }
    }

    return new DeviceInfo( packageName, versionName, versionCode, osVersion,
            Build.VERSION.SDK_INT, Build.DEVICE, Build.MODEL, Build.PRODUCT, Build.MANUFACTURER, Build.TAGS,
            size.x, size.y, hasKeyboard, hasTrackpad, Environment.getExternalStorageState(), properties);
  }

  @Override
  public String toString() {
    // Includes the whole properties map, so the output can be long.
    return "DeviceInfo{" +
            "packageName='" + packageName + '\'' +
            ", versionName='" + versionName + '\'' +
            ", versionCode=" + versionCode +
            ", osVersion='" + osVersion + '\'' +
            ", osApiLevel=" + osApiLevel +
            ", device='" + device + '\'' +
            ", model='" + model + '\'' +
            ", product='" + product + '\'' +
            ", manufacturer='" + manufacturer + '\'' +
            ", otherTags='" + otherTags + '\'' +
            ", displayWidth=" + displayWidth +
            ", displayHeight=" + displayHeight +
            ", keyboardAvailable=" + keyboardAvailable +
            ", trackpadAvailable=" + trackpadAvailable +
            ", sdCardState='" + sdCardState + '\'' +
            ", properties=" + properties +
            '}';
  }
}
