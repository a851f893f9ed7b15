/*
 * Sets up the device through Robolectric shadows before the panel opens: music volume 5 of 15, a
 * connected Wi-Fi network, Bluetooth on and, later, a ready SIM with an operator name. It then
 * reads the quick-settings texts, drags the volume slider and checks the music stream follows it,
 * reopens the panel to see the SIM change, opens the settings, and logs out, which must remove the
 * panel, the task bar and the desktop activity.
 */
package com.pelriria.apps.notificationpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelriria.controls.taskbar.TaskBar;
import com.pelriria.os.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;

/**
 * Quick settings at the foot of the panel: the volume slider sets the media volume; Wi-Fi, SIM
 * operator, battery and Bluetooth show; settings opens the general settings; logout logs out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class QuickSettingsTest {

    @Test
    public void showsTheDeviceStateSetsTheVolumeOpensSettingsAndLogsOut() {
        PanelSession session = new PanelSession().startAtDesktop();
        AudioManager audio = session.launcher.app.getSystemService(AudioManager.class);
        // A maximum of 15 here becomes the slider's maximum.
        shadowOf(audio).setStreamMaxVolume(15);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        connectWifi(session, "HomeNet");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

        View panel = session.openPanel();
        // The Wi-Fi name is awaited, so the test allows it to appear later than the panel.
        session.launcher.await(() -> text(panel, R.id.tvWifi).equals("HomeNet"));
        assertEquals("No SIM", text(panel, R.id.tvPhone));
        assertEquals("80", text(panel, R.id.tvBattery));
        assertEquals("On", text(panel, R.id.tvBluetooth));
        SeekBar volume = panel.findViewById(R.id.sbSound);
        assertEquals(15, volume.getMax());
        assertEquals(5, volume.getProgress());

        // Dragging to 0.8 of the track: 0.8 times 15 gives 12, and the assertion allows one step
        // either way for where the thumb lands.
        drag(volume, 0.8f, session);
        // Waits until the stream and the slider agree before the value is checked.
        session.launcher.await(() -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) == volume.getProgress());
        assertEquals(12, audio.getStreamVolume(AudioManager.STREAM_MUSIC), 1);

        // With a SIM its operator shows, the next time the panel opens.
        session.tapStatus(R.id.tvClock);
        TelephonyManager telephony = session.launcher.app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setNetworkOperatorName("Acme Mobile");
        View again = session.openPanel();
        session.launcher.await(() -> text(again, R.id.tvPhone).equals("Acme Mobile"));

        again.findViewById(R.id.tvSetting).performClick();
        session.launcher.settle(Duration.ofSeconds(1));
        assertTrue(again.findViewById(R.id.sScale).isShown());

        // Captured before logout, so the desktop's state can be checked afterwards.
        Activity desktop = session.launcher.front();
        again.findViewById(R.id.tvLogout).performClick();
        session.launcher.settle(Duration.ofSeconds(1));
        assertNull(session.panel());
        assertNull(session.launcher.host.get(TaskBar.class));
        // Either finishing or destroyed is accepted after the one second of settling.
        assertTrue(desktop.isFinishing() || desktop.isDestroyed());
        assertFalse(session.launcher.windows().contains(again));
    }

    private static void connectWifi(PanelSession session, String ssid) {
        // Turns Wi-Fi on, gives it a connection with the SSID and a -50 signal strength, and makes
        // a connected Wi-Fi network the active one.
        WifiManager wifi = session.launcher.app.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setRssi(-50);
        shadowOf(wifi).setConnectionInfo(info);
        ConnectivityManager connectivity = session.launcher.app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Drags the slider's thumb from its start to the given part of its width. */
    private static void drag(SeekBar bar, float to, PanelSession session) {
        long down = SystemClock.uptimeMillis();
        // Touches down at the track's left edge after the padding, moves in five equal steps to
        // the target and lifts there. The track width leaves out both paddings, so for a 200-pixel
        // track and 0.8 the moves reach 32, 64, 96, 128 and 160 pixels past the padding.
        float y = bar.getHeight() / 2f;
        int left = bar.getPaddingLeft();
        int width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, left, y, 0));
        for (int i = 1; i <= 5; i++) {
            session.launcher.settle(Duration.ofMillis(10));
            bar.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    left + width * to * i / 5, y, 0));
        }
        bar.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                left + width * to, y, 0));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
