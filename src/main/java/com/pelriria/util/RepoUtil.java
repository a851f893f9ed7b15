/*
 * Stores two one-way boolean flags in the injected SharedPreferences. Each update method sets its
 * flag to true, and each check method reads it, returning false until that update has run; nothing
 * here sets a flag back to false.
 */
package com.pelriria.util;

import android.content.SharedPreferences;

import com.pelriria.di.application.ApplicationScope;

import javax.inject.Inject;

@ApplicationScope
public class RepoUtil {

    public static final String INTERACT_WITH_DESKTOP_FLAG          = "INTERACT_WITH_DESKTOP_FLAG";
    public static final String INTERACT_WITH_PINNED_APPS_FLAG      = "INTERACT_WITH_PINNED_APPS_FLAG";

    private final SharedPreferences sharedPreferences;

    @Inject
    public RepoUtil(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public void updateDefaultDesktopSetting() {
        // apply() writes to disk asynchronously, but the in-memory preferences hold true at once,
        // so an immediate isDefaultDesktopSetting call already sees it.
        sharedPreferences.edit().putBoolean(INTERACT_WITH_DESKTOP_FLAG, true).apply();
    }

    public boolean isDefaultDesktopSetting() {
        return sharedPreferences.getBoolean(INTERACT_WITH_DESKTOP_FLAG, false);
    }

    public void updateDefaultPinnedAppsSetting() {
        sharedPreferences.edit().putBoolean(INTERACT_WITH_PINNED_APPS_FLAG, true).apply();
    }

    public boolean isDefaultPinnedAppsSetting() {
        return sharedPreferences.getBoolean(INTERACT_WITH_PINNED_APPS_FLAG, false);
    }
}
