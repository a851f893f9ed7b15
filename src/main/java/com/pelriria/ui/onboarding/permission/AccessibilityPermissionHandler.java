/*
 * Checks the accessibility permission through the permission manager. When asked to navigate, it
 * opens the accessibility settings screen and then yields a tutorial-launch action.
 */
package com.pelriria.ui.onboarding.permission;

import com.pelriria.dispatch.action.Action;
import com.pelriria.dispatch.action.LaunchAccessibilityTutorialAction;
import com.pelriria.ui.ActivityNavigator;
import com.pelriria.util.PermissionManager;

import io.reactivex.Maybe;

public class AccessibilityPermissionHandler extends PermissionHandler {
  AccessibilityPermissionHandler(PermissionManager permissionManager, ActivityNavigator navigator) {
    super(permissionManager, navigator);
  }

  @Override
  protected boolean isAllowed() {
    return permissionManager.hasAccessibilityPermission();
  }

  @Override
  public Maybe<Action> navigate() {
    // Deferred: the settings screen opens only when the result is subscribed, once per
    // subscription, and succeeds with the tutorial action after the navigator call returns.
    return Maybe.fromSingle(emitter -> {
      navigator.toAccessibilitySettings();
      emitter.onSuccess(new LaunchAccessibilityTutorialAction());
    });
  }
}
