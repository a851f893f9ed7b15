/*
 * Dims the phone's own screen to the lowest manual brightness and later puts the saved brightness
 * and mode back, each only when the dim_phone_screen option is on. turnOffDisplayBacklight stores
 * the prior values in the option preferences that turnOnDisplayBacklight reads, so the off call
 * must come first for the restore to have real values.
 */
package com.pelriria.support;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

public class PhoneDisplayUtil {
    public static final String ENABLE_DIMMING_SCREEN = "dim_phone_screen";
    private static final int DEFAULT_VALUE = 0;
    private static final String USER_SCREEN_MODE = "user_screen_brightness_mode";
    private static final String USER_BRIGHTNESS = "user_screen_brightness";
    public static final boolean DIM_SCREEN_SETTING_DEFAULT = false;

    /**
     * Returns the option's value, which is true even when changing the settings failed.
     */
    public static boolean turnOffDisplayBacklight(Activity mainActivity) {
        boolean dimPhoneScreen = false;
        if (mainActivity != null) {
            SharedPreferences pref = mainActivity.getSharedPreferences("option", Context.MODE_PRIVATE);
            dimPhoneScreen = pref.getBoolean(ENABLE_DIMMING_SCREEN, DIM_SCREEN_SETTING_DEFAULT);
            if (dimPhoneScreen) {
                try {
                    // Both old values are read before anything is written, so the saved values are
                    // the user's and not the dimmed ones.
                    int oldBrightnessValue = Settings.System.getInt(mainActivity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                    int oldBrightnessModeValue = Settings.System.getInt(mainActivity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);

                    // switch to manual mode and set the lowest brightness
                    Settings.System.putInt(mainActivity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                    Settings.System.putInt(mainActivity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                            DEFAULT_VALUE);
                    // A prior brightness of 0 is not saved, so an earlier saved pair stays in
                    // place, or the restore falls back to 0.
                    if (oldBrightnessValue > 0) {
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putInt(USER_BRIGHTNESS, oldBrightnessValue);
                        editor.putInt(USER_SCREEN_MODE, oldBrightnessModeValue);
                        editor.commit();
                    }
                } catch (Exception e) {
                    // Any failure, such as a missing setting or no permission to write system
                    // settings, is logged and dropped; a failure after the mode write leaves the
                    // screen in manual mode.
                    Log.e("PelririaDesktop-Log", "Brightness change issue", e);
                }
            }
        }
        return dimPhoneScreen;
    }

    public static boolean turnOnDisplayBacklight(Activity mainActivity) {
        boolean restoredOldSettings = false;
        if (mainActivity != null) {
            SharedPreferences pref = mainActivity.getSharedPreferences("option", Context.MODE_PRIVATE);
            restoredOldSettings = pref.getBoolean(ENABLE_DIMMING_SCREEN, DIM_SCREEN_SETTING_DEFAULT);
            if (restoredOldSettings) {
                try {
                    // With nothing saved, both settings fall back to 0, which for the mode value
                    // means manual.
                    Settings.System.putInt(mainActivity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                            pref.getInt(USER_BRIGHTNESS, DEFAULT_VALUE));
                    Settings.System.putInt(mainActivity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                            pref.getInt(USER_SCREEN_MODE, DEFAULT_VALUE));
                } catch (Exception e) {
                    Log.e("PelririaDesktop-Log", "Brightness change issue", e);
                }
            }
        }
        // Reports the option, not whether the restore succeeded.
        return restoredOldSettings;
    }
}
