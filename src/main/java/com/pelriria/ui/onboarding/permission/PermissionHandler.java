package com.pelriria.ui.onboarding.permission;

import android.view.View;

import com.pelriria.dispatch.action.Action;
import com.pelriria.ui.ActivityNavigator;
import com.pelriria.util.PermissionManager;

import io.reactivex.Maybe;

public abstract class PermissionHandler {

  protected final PermissionManager permissionManager;
  protected final ActivityNavigator navigator;
  /**
   * Counts only calls made through checkAllowed(), never direct isAllowed() calls.
   */
  private int checkTime;

  PermissionHandler(PermissionManager permissionManager,
                    ActivityNavigator navigator) {
    this.permissionManager = permissionManager;
    this.navigator = navigator;
  }

  /**
   * Counts the calls so that {@link #permissionVisibility} can tell whether the user
   * already had a chance to enable the permission.
   */
  public final boolean checkAllowed() {
    checkTime++;
    return isAllowed();
  }

  public int permissionVisibility() {
    // GONE on the first check and VISIBLE from the second. For example, checkTime 1 gives GONE and
    // 2 gives VISIBLE.
    return checkTime > 1 ? View.VISIBLE : View.GONE;
  }

  protected abstract boolean isAllowed();

  public abstract Maybe<Action> navigate();
}
