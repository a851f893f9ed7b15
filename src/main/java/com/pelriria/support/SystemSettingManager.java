package com.pelriria.support;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;

import com.pelriria.di.application.ApplicationScope;
import com.pelriria.di.application.ForApplication;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

/**
 * The desktop's own settings, kept in the "option" preferences (same keys as the older
 * PelririaSettingActivity), and the system settings it changes: screen brightness for dimming
 * the phone, and the media volume.
 */
@ApplicationScope
public class SystemSettingManager {

    static final String SCALING_FACTOR = "pelriria_os_scaling";
    static final String DIM_DISPLAY = "dim_phone_screen";
    static final String POWER_REQUIRED_FOR_AUTO_LAUNCH = "need_external_power_to_auto_launch_pelriria";
    static final String FIRST_LAUNCH = "first_launch";
    static final String MARK_DIM = "mark_dim";
    static final String USER_BRIGHTNESS = "user_screen_brightness";
    static final String USER_BRIGHTNESS_MODE = "user_screen_brightness_mode";

    /** The lowest brightness in the 0-255 range. */
    private static final int DIM_BRIGHTNESS = 0;

    private final Context context;
    private final SharedPreferences preferences;

    @Inject
    public SystemSettingManager(@ForApplication Context context,
                                @Named("zalnovel_setting") SharedPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    public float getScalingFactor() {
        return preferences.getFloat(SCALING_FACTOR, 1f);
    }

    public void setScalingFactor(float scalingFactor) {
        preferences.edit().putFloat(SCALING_FACTOR, scalingFactor).apply();
    }

    public boolean isDimEnabled() {
        return preferences.getBoolean(DIM_DISPLAY, false);
    }

    public void setDimDisplay(boolean dimDisplay) {
        preferences.edit().putBoolean(DIM_DISPLAY, dimDisplay).apply();
    }

    public boolean isPowerRequiredForAutoLaunch() {
        return preferences.getBoolean(POWER_REQUIRED_FOR_AUTO_LAUNCH, true);
    }

    public void setPowerRequiredForAutoLaunch(boolean powerRequired) {
        preferences.edit().putBoolean(POWER_REQUIRED_FOR_AUTO_LAUNCH, powerRequired).apply();
    }

    public boolean isFirstLaunch() {
        return preferences.getBoolean(FIRST_LAUNCH, true);
    }

    public void markNotFirstLaunch() {
        preferences.edit().putBoolean(FIRST_LAUNCH, false).apply();
    }

    /**
     * Records whether the phone screen is currently dimmed by the desktop.
     */
    public void setMarkDim(boolean dimmed) {
        preferences.edit().putBoolean(MARK_DIM, dimmed).apply();
    }

    /**
     * Turns the phone's backlight to its lowest manual level. The user's brightness and mode are
     * saved first, unless a previous dim already saved them, so restoreDisplay brings back the
     * user's values and not the dimmed ones. Needs the modify-system-settings permission.
     */
    public void dimDisplay() {
        ContentResolver resolver = context.getContentResolver();
        try {
            if (!preferences.contains(USER_BRIGHTNESS)) {
                int brightness = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
                int mode = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE);
                preferences.edit()
                        .putInt(USER_BRIGHTNESS, brightness)
                        .putInt(USER_BRIGHTNESS_MODE, mode)
                        .commit();
            }
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, DIM_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException | SecurityException e) {
            Timber.e(e, "Brightness change issue");
        }
    }

    /**
     * Puts back the brightness and mode saved by dimDisplay, then forgets them. Does nothing when
     * the screen was not dimmed.
     */
    public void restoreDisplay() {
        if (!preferences.contains(USER_BRIGHTNESS)) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        try {
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS,
                    preferences.getInt(USER_BRIGHTNESS, DIM_BRIGHTNESS));
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                    preferences.getInt(USER_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL));
            preferences.edit().remove(USER_BRIGHTNESS).remove(USER_BRIGHTNESS_MODE).apply();
        } catch (SecurityException e) {
            Timber.e(e, "Brightness change issue");
        }
    }

    /**
     * Whether this app may install APKs: the per-app "install unknown apps" grant from Android 8,
     * the global unknown sources switch before.
     */
    @SuppressWarnings("deprecation")
    public boolean isUnknownSourceAllow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return context.getPackageManager().canRequestPackageInstalls();
        }
        return Settings.Secure.getInt(context.getContentResolver(),
                Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1;
    }

    /**
     * Sets the media volume, in the stream's own steps (0 to its maximum).
     */
    public void setVolume(int volume) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }
}
