/*
 * Holds the state of one activity: its binder token, launch intent, saved state, window, lifecycle
 * flags and result-routing details. Callers get a record back from a token through forToken, which
 * asks ADMToken for the matching record. A null token or a failed cast gives a null result instead
 * of an exception, so callers only need a null check.
 */
package com.zalnovel.apkwrap;

import android.app.Activity;
import android.app.LoadedApk;
import android.app.ResultInfo;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.CompatibilityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.view.Window;

import com.android.internal.app.IVoiceInteractor;
import com.zalnovel.framework.util.ZalnovelLogger;

import java.util.List;

public class ActivityRecord {
    IBinder token;
    int ident;
    Intent intent;
    String referrer;
    IVoiceInteractor voiceInteractor;
    Bundle state;
    PersistableBundle persistentState;
    Activity activity;
    Window window;
    Activity parent = null;
    public boolean finishing;
    String resultWho = null;
    /**
     * These flags start false, so a new record is neither paused, stopped nor hidden until code
     * sets them.
     */
    boolean paused = false;
    boolean stopped = false;
    boolean hideForNow = false;
    int requestCode;
    Bundle options;
    public ActivityRecord resultTo;
    ActivityInfo activityInfo;
    LoadedApk packageInfo;
    List<ResultInfo> pendingResults;
    List<Intent> pendingIntents;

    CompatibilityInfo compatInfo;

    /**
     * A null token returns null without calling ADMToken. A ClassCastException from the lookup is
     * logged with the token and also yields null, so a malformed token never escapes as an
     * exception.
     */
    static ActivityRecord forToken(IBinder token) {
        try {
            return token != null ? ADMToken.tokenToActivityRecordLocked(token) : null;
        } catch (ClassCastException e) {
            ZalnovelLogger.w(e, "Bad activity token: %s", token);
            return null;
        }
    }

    /**
     * Same lookup as forToken under a public name. Null covers both a null token and a token whose
     * lookup failed the cast.
     */
    public static ActivityRecord isInStackLocked(IBinder token) {
        return forToken(token);
    }

    @Override
    public String toString() {
        // Prints every field except finishing. resultTo is printed through its own toString, so a
        // chain of result targets expands recursively into one string.
        return "ActivityRecord{"
                + "token=" + token
                + ", ident=" + ident
                + ", intent=" + intent
                + ", referrer='" + referrer + '\''
                + ", voiceInteractor=" + voiceInteractor
                + ", state=" + state
                + ", persistentState=" + persistentState
                + ", activity=" + activity
                + ", window=" + window
                + ", parent=" + parent
                + ", resultWho='" + resultWho + '\''
                + ", paused=" + paused
                + ", stopped=" + stopped
                + ", hideForNow=" + hideForNow
                + ", requestCode=" + requestCode
                + ", options=" + options
                + ", resultTo=" + resultTo
                + ", activityInfo=" + activityInfo
                + ", compatInfo=" + compatInfo
                + ", packageInfo=" + packageInfo
                + ", pendingResults=" + pendingResults
                + ", pendingIntents=" + pendingIntents
                + '}';
    }
}
