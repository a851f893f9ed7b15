/*
 * Checks the app-usage-data permission. When asked to navigate, it opens the app usage settings
 * and yields a data usage tutorial action, turning a failed launch into an error with a readable
 * message.
 */
package com.pelriria.ui.onboarding.permission;

import android.content.ActivityNotFoundException;

import com.pelriria.di.application.ResourceUtil;
import com.pelriria.dispatch.action.Action;
import com.pelriria.dispatch.action.LaunchDataUsageTutorialAction;
import com.pelriria.os.R;
import com.pelriria.ui.ActivityNavigator;
import com.pelriria.util.PermissionManager;

import io.reactivex.Maybe;

public class DataUsagePermissionHandler extends PermissionHandler {
  private final ResourceUtil resourceProvider;

  DataUsagePermissionHandler(PermissionManager permissionManager,
                             ActivityNavigator navigator,
                             ResourceUtil resourceProvider) {
    super(permissionManager, navigator);
    this.resourceProvider = resourceProvider;
  }

  @Override
  protected boolean isAllowed() {
    return permissionManager.hasAppUsageDataPermission();
  }

  @Override
  public Maybe<Action> navigate() {
    return Maybe.fromSingle(emitter -> {
      // Both launch failures, a missing settings activity or a refused one, are caught here.
      // Subscribers then see one error type carrying the localized not-found message instead of
      // the raw exception.
      try {
        navigator.toAppUsageSettings();
        emitter.onSuccess(new LaunchDataUsageTutorialAction());
      } catch (ActivityNotFoundException | SecurityException exception) {
        String string = resourceProvider.getString(R.string.onboarding_data_usage_not_found);
        emitter.onError(new ActivityNotFoundException(string));
      }
    });
  }
}
