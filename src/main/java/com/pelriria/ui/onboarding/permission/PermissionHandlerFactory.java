/*
 * Maps an onboarding scene id to the permission handler that checks and requests that scene's
 * permission.
 */
package com.pelriria.ui.onboarding.permission;

import android.annotation.SuppressLint;

import com.pelriria.di.application.ResourceUtil;
import com.pelriria.ui.ActivityNavigator;
import com.pelriria.ui.onboarding.OnboardingFragmentFactory;
import com.pelriria.util.PermissionManager;

public class PermissionHandlerFactory {

  /**
   * Lint's switch check is silenced because only three scene constants have handlers, and no case
   * here builds an accessibility handler.
   */
  @SuppressLint("SwitchIntDef")
  public static PermissionHandler create(int scene, PermissionManager permissionManager, ActivityNavigator navigator, ResourceUtil resourceUtil) {
    switch (scene) {
      case OnboardingFragmentFactory.OVERLAY_SCENE:
        return new OverlayPermissionHandler(permissionManager, navigator);
      case OnboardingFragmentFactory.DATA_USAGE_SCENE:
        return new DataUsagePermissionHandler(permissionManager, navigator, resourceUtil);
      case OnboardingFragmentFactory.NOTIFICATION_SCENE:
        return new NotificationPermissionHandler(permissionManager, navigator);
      default:
        // Any other id fails fast rather than returning null.
        throw new IllegalArgumentException("Invalid scene");
    }
  }
}
