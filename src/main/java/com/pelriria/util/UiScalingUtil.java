/*
 * Rescales the shared display metrics by a factor read from SystemSettingManager, and picks how
 * many shortcuts fit on one screen from the launcher icon size in dp. setUiScaling records the
 * unscaled densities once and always multiplies from that baseline, so repeated calls do not
 * compound.
 */
package com.pelriria.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.pelriria.di.application.ApplicationScope;
import com.pelriria.os.R;
import com.pelriria.support.SystemSettingManager;

import javax.inject.Inject;

@ApplicationScope
public class UiScalingUtil {
  // Determines the number of shortcut in one screen related to the display density
  static final int LOW_DENSITY_SHORTCUT_AMOUNT = 140;
  static final int HIGH_DENSITY_SHORTCUT_AMOUNT = 60;
  private static final int DESKTOP_ICON_CAL_BASE = 230;
  private final SystemSettingManager systemSettingManager;
  private final Resources resources;
  private float currentUiScaling = 1f;
  /**
   * -1 marks a baseline not yet captured; both fields are filled together on the first pass that
   * touches the metrics.
   */
  private float originalDensity = -1f;

  private float originalScaledDensity = -1f;

  @Inject
  public UiScalingUtil(SystemSettingManager systemSettingManager, Resources resources) {
    this.systemSettingManager = systemSettingManager;
    this.resources = resources;
  }

  public float getUiScaling() {
    return currentUiScaling;
  }

  public void setUiScaling() {
    currentUiScaling = systemSettingManager.getScalingFactor();
    // A factor of exactly 1 leaves the display metrics untouched unless they were scaled before.
    if (currentUiScaling != 1 || originalDensity > 0) {
      DisplayMetrics metrics = resources.getDisplayMetrics();

      if (originalDensity <= 0 && originalScaledDensity <= 0) {
        originalDensity = metrics.density;
        originalScaledDensity = metrics.scaledDensity;
      }
      // Example: base density 2.0 with factor 1.25 gives 2.5; a later factor of 1 passes the check
      // above and restores 2.0, because the base stays 2.0.
      metrics.density = originalDensity * currentUiScaling;
      metrics.scaledDensity = originalScaledDensity * currentUiScaling;
    }
  }

  public int getNumberOfShortCut() {
    // Pixels divided by density give dp; e.g. 96 px at density 2.0 is 48 dp, below 81, so 60 is
    // returned. setUiScaling changes density, so calling it first changes this result.
    float icon_size_diff_in_dp =
        resources.getDimensionPixelOffset(R.dimen.zalnovel_launcher_app_icon_size)
            / resources.getDisplayMetrics().density;
    return icon_size_diff_in_dp < 81
        ? HIGH_DENSITY_SHORTCUT_AMOUNT
        : LOW_DENSITY_SHORTCUT_AMOUNT;
  }
}
