/*
 * Checks notification access through the permission manager. When asked to navigate, it opens the
 * notification settings screen and then yields a notification tutorial action.
 */
package com.pelriria.ui.onboarding.permission;

import com.pelriria.dispatch.action.Action;
import com.pelriria.dispatch.action.LaunchNotificationTutorialAction;
import com.pelriria.ui.ActivityNavigator;
import com.pelriria.util.PermissionManager;

import io.reactivex.Maybe;

public class NotificationPermissionHandler extends PermissionHandler {

  NotificationPermissionHandler(PermissionManager permissionManager, ActivityNavigator navigator) {
    super(permissionManager, navigator);
  }

  @Override
  protected boolean isAllowed() {
    return permissionManager.hasNotificationAccessPermission();
  }

  @Override
  public Maybe<Action> navigate() {
    // Runs only on subscription, once each time. Unlike the data usage handler, it catches no
    // exception from the navigator.
    return Maybe.fromSingle(emitter -> {
      navigator.toNotificationSettings();
      emitter.onSuccess(new LaunchNotificationTutorialAction());
    });
  }
}
