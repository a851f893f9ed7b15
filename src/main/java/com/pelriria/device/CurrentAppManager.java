package com.pelriria.device;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.accessibility.AccessibilityEvent;

import javax.inject.Inject;

/**
 * Tracks the fullscreen app in front from accessibility events. Keyboard and system UI events are
 * skipped so overlays don't count as app switches.
 */
public class CurrentAppManager {

    static final String GOOGLE_KEYBOARD_PACKAGE = "com.google.android.inputmethod.latin";
    static final String SYSTEM_UI = "com.android.systemui";
    static final String BLANK_PACKAGE_NAME = "";
    final String currentHomePackage;
    private String currentFullscreenAppPackageName;
    private String previousFullscreenPackage;

    @Inject
    CurrentAppManager(PackageManager packageManager) {
        currentHomePackage = getHomeLauncherPackage(packageManager);
    }

    public void onAccessibilityEvent(AccessibilityEvent event) {
        CharSequence packageName = event.getPackageName();
        handleEventPackage(packageName);
    }

    void handleEventPackage(CharSequence packageName) {
        if(!ignoreTracking(packageName)) {
            // Keeps the app that was open before home as previous. For A, then home, then B,
            // previous stays A rather than becoming home.
            if(!currentHomePackage.equals(currentFullscreenAppPackageName)) { //if the last app isn't home screen, then this is a new screen, set it to previous
                previousFullscreenPackage = currentFullscreenAppPackageName;
            }

            currentFullscreenAppPackageName = packageName.toString();
        }
    }

    public String getCurrentFullscreenAppPackageName() {
        String returnVal;
        if(currentFullscreenAppPackageName != null) {
            // When home or com.pelriria.os is in front, report the app shown before it. Report
            // blank if there is none or it is also home or os.
            if(currentFullscreenAppPackageName.equals(currentHomePackage) || currentFullscreenAppPackageName.equals("com.pelriria.os")) {
                returnVal = getPreviousAppPackageName();
                if(returnVal.equals(currentHomePackage) || returnVal.equals("com.pelriria.os")) { //ignore previous if it's launcher
                    returnVal = BLANK_PACKAGE_NAME;
                }
            } else {
                returnVal = currentFullscreenAppPackageName;
            }
        } else {
            returnVal = BLANK_PACKAGE_NAME;
        }
        return returnVal;
    }

    private String getHomeLauncherPackage(PackageManager packageManager) {
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
        launcherIntent.addCategory(Intent.CATEGORY_HOME);
        // Requires a home activity to resolve, otherwise construction throws here.
        return packageManager.resolveActivity(launcherIntent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.packageName;
    }

    private String getPreviousAppPackageName() {
        return previousFullscreenPackage == null ? BLANK_PACKAGE_NAME : previousFullscreenPackage;
    }

    /**
     * @return true if we don't care about this package event
     */
    private boolean ignoreTracking(CharSequence currentPackage) {
        // A repeat of the current package is ignored, so previous is never overwritten with the
        // current app.
        boolean returnVal = ( currentPackage == null                    //ignore anything that's null
                || currentPackage.equals(currentFullscreenAppPackageName)           //ignore anything that isn't new
                || GOOGLE_KEYBOARD_PACKAGE.equals(currentPackage)       //ignore google keyboard
                || SYSTEM_UI.equals(currentPackage));                   //ignore system ui
        return returnVal;
    }
}
