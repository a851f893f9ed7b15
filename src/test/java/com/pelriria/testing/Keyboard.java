package com.pelriria.testing;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * A keyboard typing into the app's accessibility service. Robolectric does not bind
 * accessibility services, so this plays the system's part: once the user has switched the service
 * on, it creates the service declared in the manifest, connects it and hands it the key events.
 */
public final class Keyboard {
    private final AccessibilityService service;

    /** The user switches the app's accessibility service on in the settings. */
    public Keyboard() {
        Application app = RuntimeEnvironment.getApplication();
        List<ResolveInfo> declared = app.getPackageManager().queryIntentServices(
                new Intent(AccessibilityService.SERVICE_INTERFACE).setPackage(app.getPackageName()), 0);
        ComponentName component = new ComponentName(app.getPackageName(), declared.get(0).serviceInfo.name);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                component.flattenToString());
        try {
            service = (AccessibilityService) Robolectric.buildService(
                    Class.forName(component.getClassName()).asSubclass(AccessibilityService.class)).create().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        call("onServiceConnected", new Class<?>[0]);
    }

    /**
     * Holds the keys down in order and lets them go in reverse order (Meta, Shift, T is
     * Meta+Shift+T). Returns whether the service kept any of the events from the system.
     */
    public boolean press(int... keyCodes) {
        long time = SystemClock.uptimeMillis();
        boolean consumed = false;
        int meta = 0;
        for (int keyCode : keyCodes) {
            meta |= metaOf(keyCode);
            consumed |= send(new KeyEvent(time, time, KeyEvent.ACTION_DOWN, keyCode, 0, meta));
        }
        for (int i = keyCodes.length - 1; i >= 0; i--) {
            meta &= ~metaOf(keyCodes[i]);
            consumed |= send(new KeyEvent(time, time, KeyEvent.ACTION_UP, keyCodes[i], 0, meta));
        }
        return consumed;
    }

    private boolean send(KeyEvent event) {
        return (Boolean) call("onKeyEvent", new Class<?>[] {KeyEvent.class}, event);
    }

    private static int metaOf(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_META_LEFT:
                return KeyEvent.META_META_ON | KeyEvent.META_META_LEFT_ON;
            case KeyEvent.KEYCODE_META_RIGHT:
                return KeyEvent.META_META_ON | KeyEvent.META_META_RIGHT_ON;
            case KeyEvent.KEYCODE_SHIFT_LEFT:
                return KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON;
            case KeyEvent.KEYCODE_CTRL_LEFT:
                return KeyEvent.META_CTRL_ON | KeyEvent.META_CTRL_LEFT_ON;
            case KeyEvent.KEYCODE_ALT_LEFT:
                return KeyEvent.META_ALT_ON | KeyEvent.META_ALT_LEFT_ON;
            default:
                return 0;
        }
    }

    /** The system calls the service's protected callbacks; so does this, by reflection. */
    private Object call(String name, Class<?>[] types, Object... args) {
        try {
            Method method = service.getClass().getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method.invoke(service, args);
        } catch (InvocationTargetException e) {
            throw new AssertionError(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
