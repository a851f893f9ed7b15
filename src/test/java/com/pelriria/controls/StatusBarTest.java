/*
 * Checks the task bar's status icons and the taps on them, on a desktop started by Bars.atDesktop.
 * The first test changes the system state through Robolectric shadows and real broadcasts: battery
 * as a sticky broadcast, network and volume through their change broadcasts, and notifications
 * through the test notification system. It then waits for each icon or text to follow. The second
 * test taps icons to open and close the notification panel. It then wraps the process's input
 * method service in a recording proxy to see that the keyboard icon asks the system for the input
 * method picker.
 */
package com.pelriria.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelriria.apps.notificationpanel.NotificationPanel;
import com.pelriria.os.R;
import com.pelriria.testing.Launcher;
import com.pelriria.testing.NotificationSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class StatusBarTest {

    /**
     * Gives the resource id the shown drawable came from, so each state compares as an R.drawable
     * id.
     */
    private static int icon(View bar, int id) {
        return shadowOf(((ImageView) bar.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(View bar, int id) {
        return ((TextView) bar.findViewById(id)).getText().toString();
    }

    /**
     * A scale of 100 makes the level a percentage, so level 15 reads as 15 in the battery text.
     */
    private static void battery(Launcher launcher, int level, int status) {
        launcher.app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status));
    }

    @Test
    public void iconsShowConnectionBatteryVolumeAndNotificationCount() {
        Launcher l = Bars.atDesktop();
        View bar = Bars.taskBar(l);
        l.await(() -> "80".equals(text(bar, R.id.tvBattery)));
        assertEquals(R.drawable.ic_battery, icon(bar, R.id.ivBattery));
        // Besides the battery reading, the starting state shows no data connection and a muted
        // stream.
        assertEquals(R.drawable.data_notconnected, icon(bar, R.id.ivConnection));
        assertEquals(R.drawable.volume_mute, icon(bar, R.id.ivSound));

        battery(l, 15, BatteryManager.BATTERY_STATUS_CHARGING);
        l.await(() -> "15".equals(text(bar, R.id.tvBattery)));
        assertEquals(R.drawable.ic_battery_charging, icon(bar, R.id.ivBattery));
        // At the same 15 percent, charging shows the charging icon and discharging shows the low
        // one.
        battery(l, 15, BatteryManager.BATTERY_STATUS_DISCHARGING);
        l.await(() -> icon(bar, R.id.ivBattery) == R.drawable.ic_battery_low);

        // Wi-Fi connected with a strong signal.
        WifiManager wifi = (WifiManager) l.app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // The shadow's active network is set to a connected Wi-Fi network before the connectivity
        // broadcast, so anything reading it on that broadcast sees Wi-Fi.
        shadowOf((ConnectivityManager) l.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        l.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        l.await(() -> icon(bar, R.id.ivConnection) == R.drawable.wifi_strong);

        // Sound turned up all the way.
        AudioManager audio = (AudioManager) l.app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        // The volume change is announced with its broadcast action by name, after the music stream
        // has been set to its maximum.
        l.app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        l.await(() -> icon(bar, R.id.ivSound) == R.drawable.volume_high);

        // Two notifications reach the app's notification listener, which the system binds.
        NotificationSystem system = new NotificationSystem();
        for (int id = 1; id <= 2; id++) {
            system.post(id, system.builder(R.drawable.ic_notification).setContentTitle("Mail " + id)
                    .setContentText("Hello").build());
        }
        // The two posted notifications are counted and shown as the text 2.
        l.await(() -> "2".equals(text(bar, R.id.tvNotification)));
    }

    @Test
    public void aClickTogglesTheNotificationPanelAndTheKeyboardIconOpensTheInputMethodPicker() throws Exception {
        Launcher l = Bars.atDesktop();
        View bar = Bars.taskBar(l);
        Bars.tap(bar.findViewById(R.id.ivBattery));
        l.settle(Duration.ofSeconds(1));
        NotificationPanel panel = l.host.get(NotificationPanel.class);
        assertTrue(l.windows().contains(panel.getWindow(panel.getExistingIds().iterator().next())));
        // Tapping another status icon while the panel is open closes it again, so the panel host
        // is gone.
        Bars.tap(bar.findViewById(R.id.ivSound));
        l.settle(Duration.ofSeconds(1));
        assertNull(l.host.get(NotificationPanel.class));

        // What reaches the system's input method service.
        List<String> requests = new ArrayList<>();
        // The invoker's getService returns the real service object, which is kept both to forward
        // calls to and to put back afterwards.
        Class<?> invoker = Class.forName("android.view.inputmethod.IInputMethodManagerGlobalInvoker");
        Method getService = invoker.getDeclaredMethod("getService");
        getService.setAccessible(true);
        Object system = getService.invoke(null);
        Class<?> service = Class.forName("com.android.internal.view.IInputMethodManager");
        Field cache = invoker.getDeclaredField("sServiceCache");
        cache.setAccessible(true);
        // The proxy records each method name and forwards the call; unwrapping
        // InvocationTargetException rethrows the service's own exception rather than the
        // reflection wrapper.
        cache.set(null, Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] {service},
                (proxy, method, args) -> {
                    requests.add(method.getName());
                    try {
                        return method.invoke(system, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }));
        try {
            Bars.tap(bar.findViewById(R.id.ivKeyBoard));
        } finally {
            // Putting the real service back in the finally block stops the proxy from outliving
            // this tap, even when the tap throws.
            cache.set(null, system);
        }
        // The recorded names serve as the failure message, showing what was called instead.
        assertTrue(requests.toString(), requests.contains("showInputMethodPickerFromClient"));
    }
}
