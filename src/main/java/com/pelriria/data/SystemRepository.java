/*
 * Keeps a few desktop flags in volatile fields that any thread may read or set, and builds cold
 * RxJava streams. Each stream registers its own system listener on subscribe and removes it
 * through setCancellable on dispose, so two subscribers mean two registrations. Most broadcast
 * streams ignore the intent's contents and read the system again, but the battery stream parses
 * the intent. whenConnectivityChanged() joins the network broadcasts with whenSignalChanged().
 * whenBluetoothChanged() keeps a separate set of connected devices for each subscription.
 */
package com.pelriria.data;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.pelriria.data.model.BluetoothInfo;
import com.pelriria.data.model.ConnectionType;
import com.pelriria.data.model.ConnectivityInfo;
import com.pelriria.data.model.DisplayInfo;
import com.pelriria.data.model.LaunchMode;
import com.pelriria.data.model.NetworkInfo;
import com.pelriria.data.model.SignalInfo;
import com.pelriria.data.model.VolumeInfo;
import com.pelriria.di.application.ApplicationScope;
import com.pelriria.di.application.ForApplication;
import com.pelriria.support.eventsdetection.systembroadcastobservers.BatteryInfo;
import com.pelriria.util.PermissionManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * The state of the device as the desktop needs it: external display and keyboard, volume,
 * battery, Wi-Fi, mobile signal and Bluetooth. Each when...Changed() stream listens to the system
 * (broadcasts, display and phone-state listeners) while subscribed and emits only changes; all
 * but whenDisplayChanged() start with the current state. Broadcasts arrive on the main thread.
 */
@ApplicationScope
public class SystemRepository {

    /** Not in the public SDK; sent by the system whenever a stream volume changes. */
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";

    /** Wi-Fi signal is reported on the same 0-100 scale as the mobile signal. */
    private static final int SIGNAL_LEVELS = 101;
    /**
     * Bars times 25, so cellLevel()'s 0-4 become 0, 25, 50, 75 or 100.
     */
    private static final int CELL_LEVEL_STEP = 25;

    private final Context context;
    private final PermissionManager permissionManager;
    private final DisplayManager displayManager;
    private final AudioManager audioManager;
    private final ConnectivityManager connectivityManager;
    private final WifiManager wifiManager;
    private final TelephonyManager telephonyManager;

    /**
     * Volatile because these fields are set and read from different threads. Each field is written
     * whole, with no read-modify-write.
     */
    private volatile LaunchMode launchMode = LaunchMode.MANUAL;
    private volatile boolean externalDisplayConnected;
    private volatile boolean externalKeyboardConnected;
    private volatile boolean bluetoothKeyboardConnected;

    @Inject
    public SystemRepository(@ForApplication Context context, PermissionManager permissionManager) {
        this.context = context;
        this.permissionManager = permissionManager;
        displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Start from what is attached now; later changes are recorded by the callers.
        externalDisplayConnected = isMoreThanOneDisplay();
        // HARDKEYBOARDHIDDEN_NO means a hardware keyboard is available now. This is read once, and
        // later only setExternalKeyboardConnected() changes it.
        externalKeyboardConnected = context.getResources().getConfiguration().hardKeyboardHidden
                == Configuration.HARDKEYBOARDHIDDEN_NO;
    }

    // ---- state set by the desktop ----

    public LaunchMode getLaunchMode() {
        return launchMode;
    }

    public void setLaunchMode(LaunchMode launchMode) {
        this.launchMode = launchMode;
    }

    public boolean isExternalDisplayConnected() {
        return externalDisplayConnected;
    }

    public void setExternalDisplayConnected(boolean connected) {
        externalDisplayConnected = connected;
    }

    public boolean isExternalKeyboardConnected() {
        return externalKeyboardConnected;
    }

    public void setExternalKeyboardConnected(boolean connected) {
        externalKeyboardConnected = connected;
    }

    /**
     * As last reported by getBluetoothKeyboardObservable().
     */
    public boolean isBluetoothKeyboardConnected() {
        // Starts false and changes only while that stream is subscribed and sees a broadcast, so a
        // keyboard connected before then reads as false.
        return bluetoothKeyboardConnected;
    }

    // ---- streams ----

    /**
     * Emits when a display is added or removed and that changes whether there is a display
     * besides the built-in one.
     */
    public Observable<DisplayInfo> whenDisplayChanged() {
        // Each event counts the displays again rather than using the id. distinctUntilChanged
        // drops events that leave the answer unchanged, such as adding a third display.
        return Observable.<DisplayInfo>create(emitter -> {
            DisplayManager.DisplayListener listener = new DisplayManager.DisplayListener() {
                @Override
                public void onDisplayAdded(int displayId) {
                    emitter.onNext(DisplayInfo.create(isMoreThanOneDisplay()));
                }

                @Override
                public void onDisplayRemoved(int displayId) {
                    emitter.onNext(DisplayInfo.create(isMoreThanOneDisplay()));
                }

                // Changes to an existing display don't change the count, so they are ignored.
                @Override
                public void onDisplayChanged(int displayId) {
                }
            };
            // The main-looper Handler makes callbacks arrive on the main thread whatever thread
            // subscribes.
            displayManager.registerDisplayListener(listener, new Handler(Looper.getMainLooper()));
            emitter.setCancellable(() -> displayManager.unregisterDisplayListener(listener));
        }).distinctUntilChanged();
    }

    /**
     * Media volume (the stream the volume slider sets) and ringer vibrate mode.
     */
    public Observable<VolumeInfo> whenAudioChanged() {
        IntentFilter filter = new IntentFilter(VOLUME_CHANGED_ACTION);
        filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        // The current state is emitted first, then each broadcast triggers a fresh read.
        // distinctUntilChanged removes the repeats.
        return broadcasts(filter)
                .map(intent -> currentVolumeInfo())
                .startWith(Observable.fromCallable(this::currentVolumeInfo))
                .distinctUntilChanged();
    }

    public Observable<BatteryInfo> whenBatteryChanged() {
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the last value at once. That
        // copy matches the startWith value and distinctUntilChanged drops it.
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        return broadcasts(filter)
                .map(this::toBatteryInfo)
                .startWith(Observable.fromCallable(this::currentBatteryInfo))
                .distinctUntilChanged();
    }

    /**
     * Wi-Fi: off, on but not connected, or connected with its signal level and network name.
     */
    public Observable<NetworkInfo> whenNetworkChanged() {
        return broadcasts(networkFilter())
                .map(intent -> currentNetworkInfo())
                .startWith(Observable.fromCallable(this::currentNetworkInfo))
                .distinctUntilChanged();
    }

    /**
     * Mobile network: no SIM, or the operator name with the signal level.
     */
    public Observable<SignalInfo> whenSignalChanged() {
        return Observable.<SignalInfo>create(emitter -> {
            // Built on the main thread (see subscribeOn below), whose looper delivers the callbacks.
            PhoneStateListener listener = new PhoneStateListener() {
                // Kept for each listener so service-state callbacks reuse the last strength. It
                // starts at 0 bars.
                private int level;

                @Override
                public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                    level = cellLevel(signalStrength);
                    emitter.onNext(currentSignalInfo(level));
                }

                @Override
                public void onServiceStateChanged(ServiceState serviceState) {
                    emitter.onNext(currentSignalInfo(level));
                }
            };
            // The first value uses 0 bars, or NO_SIM, until a strength callback arrives.
            emitter.onNext(currentSignalInfo(0));
            telephonyManager.listen(listener,
                    PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_SERVICE_STATE);
            // LISTEN_NONE detaches this listener when the subscription is disposed.
            emitter.setCancellable(() -> telephonyManager.listen(listener, PhoneStateListener.LISTEN_NONE));
        }).subscribeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged();
    }

    /**
     * The connection data goes through: Wi-Fi when connected, else the mobile network when it
     * carries data (or there is no SIM), else none.
     */
    public Observable<ConnectivityInfo> whenConnectivityChanged() {
        // The empty intent lets combineLatest emit as soon as the signal emits, without waiting
        // for a network broadcast. The intent itself is never read.
        return Observable.combineLatest(
                broadcasts(networkFilter()).startWith(new Intent()),
                whenSignalChanged(),
                (intent, signalInfo) -> toConnectivityInfo(signalInfo))
                .distinctUntilChanged();
    }

    /**
     * Off, on, or on with a device connected.
     */
    public Observable<BluetoothInfo> whenBluetoothChanged() {
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        return Observable.defer(() -> {
            // Deferred so each subscriber starts with its own empty set. The set is synchronized
            // because the map and the startWith callable both touch it.
            Set<BluetoothDevice> connectedDevices = Collections.synchronizedSet(new HashSet<BluetoothDevice>());
            return broadcasts(filter)
                    .map(intent -> {
                        // The set is updated before it is read, so a connect event already counts
                        // in the value it produces.
                        trackConnectedDevices(connectedDevices, intent);
                        return currentBluetoothInfo(connectedDevices);
                    })
                    .startWith(Observable.fromCallable(() -> currentBluetoothInfo(connectedDevices)));
        }).distinctUntilChanged();
    }

    /**
     * True when a Bluetooth keyboard connects, false when it disconnects; other devices are
     * ignored. Also updates isBluetoothKeyboardConnected().
     */
    public Observable<Boolean> getBluetoothKeyboardObservable() {
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        // ACL_DISCONNECT_REQUESTED is not ACL_CONNECTED, so it maps to false and can report a
        // disconnect before the link drops.
        return broadcasts(filter)
                .filter(this::isKeyboard)
                .map(intent -> BluetoothDevice.ACTION_ACL_CONNECTED.equals(intent.getAction()))
                .doOnNext(connected -> bluetoothKeyboardConnected = connected);
    }

    // ---- reading the system ----

    private boolean isMoreThanOneDisplay() {
        // The built-in display is always listed.
        return displayManager.getDisplays().length > 1;
    }

    private VolumeInfo currentVolumeInfo() {
        int level = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxLevel = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Integer percent: level 7 of max 15 gives 46. A max of 0 gives 0 rather than dividing by
        // zero.
        int percent = maxLevel > 0 ? level * 100 / maxLevel : 0;
        boolean isVibrate = audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE;
        return VolumeInfo.create(isVibrate, audioManager.isMusicActive(), percent, level, maxLevel);
    }

    private BatteryInfo currentBatteryInfo() {
        // With a null receiver this only returns the sticky battery intent and registers nothing.
        Intent sticky = register(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (sticky != null) {
            return toBatteryInfo(sticky);
        }
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // Fallback when there is no sticky intent. Below Android M, charging is always reported
        // false.
        int level = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        boolean charging = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && batteryManager.isCharging();
        return BatteryInfo.create(level, charging);
    }

    private BatteryInfo toBatteryInfo(Intent batteryChanged) {
        int level = batteryChanged.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryChanged.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Level 3 of scale 5 gives 60. Without a scale the level is used as is, and may be -1 if
        // the level is missing too.
        int percent = scale > 0 ? level * 100 / scale : level;
        int status = batteryChanged.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL;
        return BatteryInfo.create(percent, charging);
    }

    /**
     * Any change in connectivity, Wi-Fi state, network state or RSSI triggers a fresh read.
     */
    private static IntentFilter networkFilter() {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        return filter;
    }

    private NetworkInfo currentNetworkInfo() {
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            return NetworkInfo.create(ConnectionType.WIFI_OFF, 0, "");
        }
        if (isConnected(ConnectivityManager.TYPE_WIFI)) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // With 101 levels the result runs from 0 to 100.
            int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), SIGNAL_LEVELS);
            return NetworkInfo.create(ConnectionType.WIFI, level, networkName(wifiInfo));
        }
        return NetworkInfo.create(ConnectionType.NO_CONNECTION, 0, "");
    }

    /**
     * The SSID without its quotes. Android hides it from apps without the location permission.
     */
    private String networkName(WifiInfo wifiInfo) {
        String ssid = wifiInfo.getSSID();
        if (!permissionManager.hasLocationPermission() || ssid == null
                || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        // The length check keeps a lone quote character, which both starts and ends with a quote,
        // from becoming substring(1, 0). "\"Home\"" gives Home.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    @SuppressWarnings("deprecation")
    private boolean isConnected(int networkType) {
        android.net.NetworkInfo active = connectivityManager.getActiveNetworkInfo();
        return active != null && active.isConnected() && active.getType() == networkType;
    }

    /**
     * Signal bars 0-4.
     */
    private static int cellLevel(SignalStrength signalStrength) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return signalStrength.getLevel();
        }
        // GSM ASU 0-31, 99 = unknown: 2, 5, 8, 12 are the platform's 1 to 4 bar limits.
        int asu = signalStrength.getGsmSignalStrength();
        // For example, ASU 10 gives 3 bars, and ASU 99 gives 0.
        if (asu <= 2 || asu == 99) return 0;
        if (asu >= 12) return 4;
        if (asu >= 8) return 3;
        if (asu >= 5) return 2;
        return 1;
    }

    private SignalInfo currentSignalInfo(int cellLevel) {
        // Without a ready SIM the level is dropped and reported as 0.
        if (telephonyManager == null || telephonyManager.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return SignalInfo.create(ConnectionType.NO_SIM, 0, "");
        }
        String operatorName = telephonyManager.getNetworkOperatorName();
        return SignalInfo.create(ConnectionType.CELLULAR, cellLevel * CELL_LEVEL_STEP,
                operatorName == null ? "" : operatorName);
    }

    private ConnectivityInfo toConnectivityInfo(SignalInfo signalInfo) {
        NetworkInfo networkInfo = currentNetworkInfo();
        // Wi-Fi takes priority over mobile.
        if (networkInfo.connectionType() == ConnectionType.WIFI) {
            return ConnectivityInfo.create(networkInfo);
        }
        // The NO_SIM info passes through unchanged, and so does the cellular info when mobile
        // carries data. A SIM without data falls through to NO_CONNECTION.
        if (signalInfo.connectionType() == ConnectionType.NO_SIM
                || isConnected(ConnectivityManager.TYPE_MOBILE)) {
            return ConnectivityInfo.create(signalInfo);
        }
        return ConnectivityInfo.create(ConnectionType.NO_CONNECTION, 0);
    }

    private static void trackConnectedDevices(Set<BluetoothDevice> connectedDevices, Intent intent) {
        String action = intent.getAction();
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // Events without a device leave the set unchanged.
        if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action) && device != null) {
            connectedDevices.add(device);
        } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action) && device != null) {
            connectedDevices.remove(device);
        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)
                && intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF) != BluetoothAdapter.STATE_ON) {
            connectedDevices.clear();
        }
    }

    private static BluetoothInfo currentBluetoothInfo(Set<BluetoothDevice> connectedDevices) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return BluetoothInfo.create(BluetoothInfo.OFF);
        }
        // Devices connected before the subscription are only visible through their profiles.
        boolean connected = !connectedDevices.isEmpty() || isProfileConnected(adapter);
        return BluetoothInfo.create(connected ? BluetoothInfo.CONNECTED : BluetoothInfo.ON);
    }

    /**
     * From Android 12 the profile states need BLUETOOTH_CONNECT, which the manifest doesn't ask
     * for; without it no profile counts as connected.
     */
    private static boolean isProfileConnected(BluetoothAdapter adapter) {
        try {
            // Only the headset and A2DP profiles are checked.
            return adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED
                    || adapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED;
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Keyboards, with or without a pointing device.
     */
    private boolean isKeyboard(Intent aclIntent) {
        BluetoothDevice device = aclIntent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        BluetoothClass bluetoothClass = device != null ? device.getBluetoothClass() : null;
        // This is a mask test, so any device class containing the keyboard bits passes.
        return bluetoothClass != null
                && (bluetoothClass.getDeviceClass() & BluetoothClass.Device.PERIPHERAL_KEYBOARD)
                == BluetoothClass.Device.PERIPHERAL_KEYBOARD;
    }

    /**
     * The broadcasts matching the filter, for as long as the subscription lasts.
     */
    private Observable<Intent> broadcasts(IntentFilter filter) {
        return Observable.create(emitter -> {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    emitter.onNext(intent);
                }
            };
            // The returned sticky intent is ignored here, but the receiver still gets a sticky
            // broadcast through onReceive.
            register(receiver, filter);
            // Each subscriber's receiver is unregistered when its subscription is disposed.
            emitter.setCancellable(() -> context.unregisterReceiver(receiver));
        });
    }

    private Intent register(BroadcastReceiver receiver, IntentFilter filter) {
        // From Android 13 a receiver must say whether other apps may reach it; these
        // broadcasts come from the system.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        }
        return context.registerReceiver(receiver, filter);
    }
}
