package com.pelriria.ui.onboarding.permission;

import android.annotation.SuppressLint;

import com.pelriria.di.application.ResourceUtil;
import com.pelriria.ui.ActivityNavigator;
import com.pelriria.util.PermissionManager;

public class PermissionHandlerFactory {

  // Scene ids: 2 overlay, 4 data usage, 5 notification access.
  @SuppressLint("SwitchIntDef")
  public static PermissionHandler create(int scene, PermissionManager permissionManager, ActivityNavigator navigator, ResourceUtil resourceUtil) {
    // Every other id, including 1, 6, 7 and 8, throws. The accessibility handler is never created
    // here.
    switch (scene) {
      case 2:
        return new OverlayPermissionHandler(permissionManager, navigator);
      case 4:
        return new DataUsagePermissionHandler(permissionManager, navigator, resourceUtil);
      case 5:
        return new NotificationPermissionHandler(permissionManager, navigator);
      default:
        throw new IllegalArgumentException("Invalid scene");
    }
  }
}
