/*
 * Turns each framework broadcast into either a dispatched action or an app focus change. delegate
 * first asks canHandleAction whether the intent's action string maps to a known
 * ZalnovelActionTypes value. If it does, handleAction reads the extras that type needs, packs them
 * into Bundles with SystemUtil, looks up AppInfo in AppInfoRepo where a launch needs one, and
 * sends an action object through GrandCentralDispatch. Any other intent, including one with no
 * action, goes to handleAppStatus, which passes an app name and status to AppFocusDelegate.
 * Keyboard shortcut updates are also checked against RunningAppTracker's current windowed app. The
 * class keeps no state beyond its injected collaborators.
 */
package com.pelriria.support;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelriria.application.RunningAppInfo;
import com.pelriria.application.RunningAppTracker;
import com.pelriria.data.repo.AppInfoRepo;
import com.pelriria.device.ShortcutsUpdatedAction;
import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.dispatch.action.CameraRetrievedAction;
import com.pelriria.dispatch.action.FileChosenAction;
import com.pelriria.dispatch.action.LaunchActivityAppAction;
import com.pelriria.dispatch.action.LaunchInternalServiceAppAction;
import com.pelriria.dispatch.action.LaunchServiceAppAction;
import com.pelriria.dispatch.action.MinimizeAllAppsAction;
import com.pelriria.dispatch.action.OpenBrowserAction;
import com.pelriria.dispatch.action.OpenCameraAction;
import com.pelriria.dispatch.action.OpenDesktopAction;
import com.pelriria.dispatch.action.OpenFileExplorerAction;
import com.pelriria.dispatch.action.OpenFullScreenAppAction;
import com.pelriria.dispatch.action.OpenSecondaryBrowserAction;
import com.pelriria.dispatch.action.OpenShortcutAppAction;
import com.pelriria.dispatch.action.RemoveHiddenZalnovelAppAction;
import com.pelriria.dispatch.action.ZalnovelAppCrashAction;
import com.pelriria.util.StringUtil;
import com.pelriria.util.SystemUtil;
import com.zalnovel.framework.constants.ZalnovelActionTypes;
import com.zalnovel.framework.constants.ZalnovelAppStatusTypes;

import java.util.ArrayList;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Accepts broadcasts from the framework and initiates the correct action to proceed
 */
public class FrameworkMediatorDelegate {

    /**
     * Set once by the injected constructor and never reassigned. appFocusDelegate is used only for
     * status broadcasts and runningAppTracker only for shortcut updates; most handled actions end
     * in a call to grandCentralDispatch.
     */
    private final RunningAppTracker runningAppTracker;
    private final AppFocusDelegate appFocusDelegate;
    private final GrandCentralDispatch grandCentralDispatch;
    private final AppInfoRepo appInfoRepo;
    private final SystemUtil util;

    /**
     * Package-private, so code outside this package obtains it through
     * FrameworkMediatorDelegate_Factory rather than calling it directly.
     */
    @Inject
    FrameworkMediatorDelegate(RunningAppTracker runningAppTracker, SystemUtil util, AppInfoRepo appInfoRepo,
                              AppFocusDelegate appFocusDelegate, GrandCentralDispatch grandCentralDispatch) {
        this.appFocusDelegate = appFocusDelegate;
        this.runningAppTracker = runningAppTracker;
        this.util = util;
        this.appInfoRepo = appInfoRepo;
        this.grandCentralDispatch = grandCentralDispatch;
    }

    /**
     * Called once per broadcast by FrameworkMediatorReceiver. The action is checked before any
     * extras are read, so an intent with a recognized action is never treated as a status
     * broadcast, even if it also carries name and status extras.
     */
    void delegate(Intent intent) {
        if (canHandleAction(intent.getAction())) {
            handleAction(intent);
        } else {
            handleAppStatus(intent);
        }
    }

    /**
     * actionTypeOf is evaluated again here after canHandleAction. Each case reads only the extras
     * its action needs. It then either dispatches one action or, when an app lookup fails, logs
     * and dispatches nothing.
     */
    private void handleAction(Intent intent) {
        String action = intent.getAction();
        switch (ZalnovelActionTypes.actionTypeOf(action)) {
            case LAUNCH_ACTIVITY_APP:
                Intent targetIntent = intent.getExtras().getParcelable("targetIntentKey");
                grandCentralDispatch.dispatch(new LaunchActivityAppAction(targetIntent));
                break;

            case LAUNCH_INTERNAL_SERVICE_APP:
                // The app is found by the unique-id extra, not by an app name. When the repo has
                // no entry, the case logs an error and breaks without dispatching.
                String appNameLaunching = intent.getExtras().getString("com.zalnovel.intent.filter.activity.unique.id");
                AppInfo appInfoLaunch = appInfoRepo.getApp(appNameLaunching);
                if (appInfoLaunch == null) {
                    Timber.e("No app found in repo for %s", appNameLaunching);
                    break;
                }
                String targetUri = intent.getStringExtra("target.uri");
                // Only target.uri is copied into the launch bundle; no other extras of the
                // incoming intent are carried over.
                Bundle bundle = util.generateExtrasMap("target.uri", targetUri);
                grandCentralDispatch.dispatch(new LaunchInternalServiceAppAction(appInfoLaunch, bundle));
                break;

            case MINIMIZE_ALL_APPS:
                grandCentralDispatch.dispatch(new MinimizeAllAppsAction());
                break;

            case HOME_BUTTON_PRESSED:
                grandCentralDispatch.dispatch(new OpenDesktopAction());
                break;

            case USER_SHORTCUT_APP_REQUEST:
                String shortcutType = intent.getStringExtra("pelriria_shortcut");
                String targetUriFromIntent = intent.getStringExtra("target.uri");
                Bundle extras = util.generateExtrasMap("target.uri", targetUriFromIntent);
                grandCentralDispatch.dispatch(OpenShortcutAppAction.create(shortcutType, extras));
                break;

            case START_BROWSER:
                String zalnovelUrl = intent.getStringExtra("zalnovel_url");
                Bundle browserBundle = util.generateExtrasMap("zalnovel_url", zalnovelUrl);
                grandCentralDispatch.dispatch(OpenBrowserAction.create(browserBundle));
                break;

            case START_SECONDARY_BROWSER_WINDOW:
                grandCentralDispatch.dispatch(new OpenSecondaryBrowserAction());
                break;

            case START_FILE_PICKER:
                String appNameRequestStartFilePickerTag = intent.getStringExtra("com.zalnovel.app.name");
                Bundle extrasBundle = util.generateExtrasMap("com.zalnovel.app.name", appNameRequestStartFilePickerTag);
                // A missing request code is stored as -1 rather than left out, so the bundle
                // always carries zalnovel_request_code. The result-who string goes through
                // safeAddToExtraMap instead of a direct put.
                extrasBundle.putInt("zalnovel_request_code", intent.getIntExtra("zalnovel_request_code", -1));
                util.safeAddToExtraMap(extrasBundle, "zalnovel_result_who", intent.getStringExtra("zalnovel_result_who"));
                grandCentralDispatch.dispatch(OpenFileExplorerAction.create(extrasBundle));
                break;

            case RESULT_FILE_PICKED:
                // Unlike START_FILE_PICKER, the app name is passed to FileChosenAction.create as
                // its own argument. The bundle holds the picked URI, the request code and
                // result-who.
                String appName = intent.getStringExtra("com.zalnovel.app.name");
                Bundle extrasBundleForPick = util.generateExtrasMap("zalnovel_uri", intent.getStringExtra("zalnovel_uri"));
                extrasBundleForPick.putInt("zalnovel_request_code", intent.getIntExtra("zalnovel_request_code", -1));
                util.safeAddToExtraMap(extrasBundleForPick, "zalnovel_result_who", intent.getStringExtra("zalnovel_result_who"));
                grandCentralDispatch.dispatch(FileChosenAction.create(appName, extrasBundleForPick));
                break;

            case START_CAMERA:
                grandCentralDispatch.dispatch(OpenCameraAction.create(intent));
                break;

            case RESULT_CAMERA:
                String appNameReturnCamera = intent.getStringExtra("com.zalnovel.app.name");
                // Built directly rather than through generateExtrasMap. A missing result code
                // defaults to Activity.RESULT_CANCELED, so a broadcast without one is reported as
                // a cancelled capture; a missing request code becomes -1.
                Bundle cameraExtras = new Bundle();
                cameraExtras.putInt("zalnovel_request_code", intent.getIntExtra("zalnovel_request_code", -1));
                cameraExtras.putInt("zalnovel_result_code", intent.getIntExtra("zalnovel_result_code", Activity.RESULT_CANCELED));
                cameraExtras.putString("zalnovel_result_who", intent.getStringExtra("zalnovel_result_who"));
                cameraExtras.putParcelable("zalnovel_camera_intent", intent.getParcelableExtra("zalnovel_camera_intent"));
                grandCentralDispatch.dispatch(CameraRetrievedAction.create(appNameReturnCamera, cameraExtras));
                break;

            case REMOVE_HIDDEN_ZALNOVEL_APP:
                String hiddenAppClass = intent.getStringExtra("com.zalnovel.app.hidden.class");
                grandCentralDispatch.dispatch(RemoveHiddenZalnovelAppAction.create(hiddenAppClass));
                break;

            case FULL_SCREEN_APP_LAUNCH:
                String packageNameForScreen = intent.getStringExtra("zalnovel_full_screen_app_package");
                grandCentralDispatch.dispatch(OpenFullScreenAppAction.create(packageNameForScreen));
                break;

            case LAUNCH_SERVICE_APP:
                // Unlike the internal-service case, null extras here throw IllegalStateException
                // instead of being logged. The bundle, unique-id key included, is passed as is to
                // LaunchServiceAppAction.
                Bundle launchServiceBundle = intent.getExtras();
                if (launchServiceBundle == null) {
                    throw new IllegalStateException("Must provide activityNameKey");
                }
                String appNameKey = launchServiceBundle.getString("com.zalnovel.intent.filter.activity.unique.id");
                AppInfo appInfoForLaunch = appInfoRepo.getApp(appNameKey);
                if (appInfoForLaunch == null) {
                    Timber.e("No app found in repo for %s", appNameKey);
                    break;
                }
                grandCentralDispatch.dispatch(new LaunchServiceAppAction(appInfoForLaunch, launchServiceBundle));
                break;

            case UPDATE_SHORTCUTS_TO_CURRENT_APP:
                updateKeyboardShortcuts(intent);
                break;

            case ZALNOVEL_APP_PACK_CRASH:
                grandCentralDispatch.dispatch(new ZalnovelAppCrashAction(intent));
                break;

            // delegate only routes here when the type is not UNKNOWN, so these labels catch only
            // types without a case of their own, and they do nothing.
            case UNKNOWN:
            default:
                break;
        }
    }

    /**
     * Reads the app name and shortcut list from the extras and removes both keys from that bundle.
     * It then dispatches ShortcutsUpdatedAction carrying the windowed app's id, not the name sent
     * in the broadcast.
     */
    private void updateKeyboardShortcuts(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            throw new IllegalStateException("Must provide com.zalnovel.app.keyboard_shortcuts and com.zalnovel.app.name");
        }
        String name = bundle.getString("com.zalnovel.app.name"); // NOPMD
        bundle.remove("com.zalnovel.app.name");
        ArrayList shortcuts = bundle.getParcelableArrayList("com.zalnovel.app.keyboard_shortcuts");
        bundle.remove("com.zalnovel.app.keyboard_shortcuts");

        // Example: if the windowed app is named "Notes" and the broadcast names "Mail", nothing is
        // dispatched; the same holds when the list is missing or empty.
        RunningAppInfo currentWindowedApp = runningAppTracker.getCurrentWindowedApp();
        // Only the app currently in the window may update its shortcuts
        if (currentWindowedApp != null && name != null && shortcuts != null &&
                name.equals(currentWindowedApp.getName()) && !shortcuts.isEmpty()) {
            grandCentralDispatch.dispatch(new ShortcutsUpdatedAction(currentWindowedApp.getAppId(), shortcuts));
        }
    }

    /**
     * Returns false for an action that StringUtil.isEmpty reports as empty and for any string that
     * actionTypeOf maps to UNKNOWN. Either way the intent goes to handleAppStatus.
     */
    private boolean canHandleAction(String action) {
        return !StringUtil.isEmpty(action) && ZalnovelActionTypes.actionTypeOf(action) != ZalnovelActionTypes.UNKNOWN;
    }

    /**
     * Both extras are removed from the Intent passed in, so a caller that reuses it afterwards no
     * longer sees them. A broadcast missing either the name or the status is dropped without
     * logging. The status extra is cast directly, so it must have been stored as a
     * ZalnovelAppStatusTypes value.
     */
    private void handleAppStatus(Intent intent) {
        String appName = intent.getStringExtra("com.zalnovel.app.name");
        ZalnovelAppStatusTypes status = (ZalnovelAppStatusTypes) intent.getSerializableExtra("com.zalnovel.app.status");

        intent.removeExtra("com.zalnovel.app.name");
        intent.removeExtra("com.zalnovel.app.status");

        if (status != null && appName != null) {
            appFocusDelegate.delegate(status, appName);
        }
    }
}
