/*
 * Checks the overlay permission and hands navigation wholly to the navigator, whose
 * overlay-settings result is converted to a Maybe.
 */
package com.pelriria.ui.onboarding.permission;

import com.pelriria.dispatch.action.Action;
import com.pelriria.ui.ActivityNavigator;
import com.pelriria.util.PermissionManager;

import io.reactivex.Maybe;

public class OverlayPermissionHandler extends PermissionHandler {
  OverlayPermissionHandler(PermissionManager permissionManager, ActivityNavigator navigator) {
    super(permissionManager, navigator);
  }

  @Override
  protected boolean isAllowed() {
    return permissionManager.hasOverlayPermission();
  }

  @Override
  public Maybe<Action> navigate() {
    // No action is built here; whatever the navigator's source emits becomes the result.
    return navigator.toOverlaySettings().toMaybe();
  }
}
