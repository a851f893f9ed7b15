package com.pelriria.support;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;
import android.widget.Toast;

import com.pelriria.commands.shutdown.ShutdownPelririaOsCommand;
import com.pelriria.controls.PelririaTaskBar;
import com.pelriria.desktop.PelririaDesktop;
import com.pelriria.framework.support.RunningAppTracker;
import com.pelriria.os.R;
import com.pelriria.root.DisableNotificationBar;

/**
 * This service will listen to various system events in order decides other important status for Pelriria.
 * The service computes and populate the result to the app.  What an app do is up to itself.
 * 1. Keyboard attach/detach is caught through configuration changes.
 * <p/>
 * 2. Plug status - power status.
 * 3. Connectivity - WIFI and Data subscription
 * 4. Screen Status - Service will need to check if screen is locked or not
 * 5. Bluetooth keyboard
 * 6. HD display connected
 */
public class EventsDetectionService extends Service {

    /**
     * Key in the "option" preferences. When it is false, an automatic launch no longer needs
     * isCharging; when it is absent, checkAndLaunchPelriria treats it as true.
     */
    public static final String NEED_CHARGING_TO_AUTO_LAUNCH_PELRIRIA = "need_external_power_to_auto_launch_pelriria";
    /**
     * The static checks read preferences, send broadcasts and start activities through this. It is
     * set in onCreate, onStartCommand and onConfigurationChanged, and those steps are skipped
     * while it is null.
     */
    private static EventsDetectionService serviceContext = null;
    private static BatteryStatusReceiver SINGLETON_BATTERY_RECEIVER = null;
    private static ConnectivityBroadcastReceiver SINGLETON_CONNECTIVITY_RECEIVER = null;
    private static PhoneUnlockReceiver SINGLETON_UNLOCK_RECEIVER = null;
    private static BluetoothKeyboardReceiver SINGLETON_BLUETOOTH_KEYBOARD_RECEIVER = null;
    private static DisplayChangeListener SINGLETON_DISPLAY_LISTENER = null;
    /**
     * This is set only while null in onCreate, so the display listener is registered once.
     * onDestroy clears it, and debugMessageGetCurrentStatus needs it set.
     */
    private static DisplayManager displayManager = null;
    private static boolean isCharging = false;
    private static boolean externalKeyboardConnected = false;
    private static boolean bluetoothKeyboardConnected = false;
    private static boolean externalDisplayConnected = false;
    /**
     * This starts true so that a launch check run before any unlock or screen-off broadcast is not
     * blocked.
     */
    private static boolean isUnlocked = true;
    /**
     * Only a forced launch sets this. While it is true, exitPelririaLauncher(false) keeps
     * Pelriria running. An automatic launch or an exit clears it.
     */
    private static boolean isManuallyLaunched = false; // if user launch Pelriria manually, no matter what status is.
    public static int NOTIFICATION_ID = 12323234;

    static {
        // This is built once per process, before the first onCreate registers it with the
        // DisplayManager.
        SINGLETON_DISPLAY_LISTENER = new DisplayChangeListener();
    }

    /**
     * This is intended to help while doing some development testing
     *
     * @param ctx context used to show the toast
     */
    public static void debugMessageGetCurrentStatus(Context ctx) {
        Toast.makeText(ctx, "Power: " + isCharging + " Display: " + displayManager.getDisplays().length + " External Display Connected: " + externalDisplayConnected + " Keyboard: " + externalKeyboardConnected + " BT Keyboard: " + bluetoothKeyboardConnected + " Unlocked: " + isUnlocked, Toast.LENGTH_LONG).show();
    }


    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Tapping the notification opens ManualStartActivity, which forces a launch whatever the
        // power, keyboard and display state.
        Intent manuallyStartPelririaIntent = new Intent(this, ManualStartActivity.class);
        manuallyStartPelririaIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pIntent = PendingIntent.getActivity(getApplicationContext(), 0, manuallyStartPelririaIntent, 0);

        Intent shutdownPelririaOS = new Intent(this, ShutdownPelririaOsCommand.class);
        shutdownPelririaOS.setAction("SHOW");
        // The notification's action button starts ShutdownPelririaOsCommand as a service with the
        // action "SHOW".
        PendingIntent pShutdownIntent = PendingIntent.getService(getApplicationContext(), 0, shutdownPelririaOS, 0);

        Notification.Builder noteBuilder = new Notification.Builder(this)
                .setContentTitle("Pelriria OS (BETA)")
                .setContentText("is running (click to manually launch)")
                .setSmallIcon(R.drawable.pelriria_icon)
                .setOngoing(true)
                .setAutoCancel(false) // don't dismis when click
                .setContentIntent(pIntent)
                .addAction(R.drawable.power_button, "Shutdown OS", pShutdownIntent);
        // setVisibility exists only from API 21, so SDK_INT > 20 keeps older devices from calling
        // it.
        if (Build.VERSION.SDK_INT > 20) {
            noteBuilder.setVisibility(Notification.VISIBILITY_SECRET); // hide the icon on lock screen
        }
        Notification note = noteBuilder
                .build();
        // With FLAG_NO_CLEAR added to setOngoing, "clear all" and swiping leave the notification
        // in place.
        note.flags |= Notification.FLAG_NO_CLEAR; // Do not clear the notification

        // run as a foreground service with the ongoing notification
        startForeground(NOTIFICATION_ID, note);
        // onCreate has already set this, so the check only matters if onStartCommand runs while it
        // is null.
        if (serviceContext == null) {
            serviceContext = this;
        }

        // START_STICKY has the system recreate the service after it is killed and call this with a
        // null intent. The intent is not read here, so that is harmless.
        return START_STICKY;
    }


    @Override
    public void onDestroy() {
        // Each receiver is unregistered and its field nulled, so a later onCreate registers a
        // fresh one. Receivers registered on a service must be released before it is destroyed.
        stopForeground(true);

        if (SINGLETON_BATTERY_RECEIVER != null) {
            unregisterReceiver(SINGLETON_BATTERY_RECEIVER);
            SINGLETON_BATTERY_RECEIVER = null;
        }

        if (SINGLETON_CONNECTIVITY_RECEIVER != null) {
            unregisterReceiver(SINGLETON_CONNECTIVITY_RECEIVER);
            SINGLETON_CONNECTIVITY_RECEIVER = null;
        }

        if (SINGLETON_UNLOCK_RECEIVER != null) {
            unregisterReceiver(SINGLETON_UNLOCK_RECEIVER);
            SINGLETON_UNLOCK_RECEIVER = null;
        }
        if (SINGLETON_BLUETOOTH_KEYBOARD_RECEIVER != null) {
            unregisterReceiver(SINGLETON_BLUETOOTH_KEYBOARD_RECEIVER);
            SINGLETON_BLUETOOTH_KEYBOARD_RECEIVER = null;
        }

        // The display listener is released only when both the manager and the listener are set.
        if (displayManager != null) {
            if (SINGLETON_DISPLAY_LISTENER != null) {
                displayManager.unregisterDisplayListener(SINGLETON_DISPLAY_LISTENER);
                SINGLETON_DISPLAY_LISTENER = null;
                displayManager = null;
            }
        }
    }

    /**
     * This is true from onCreate until onDestroy, because the connectivity receiver is registered
     * and cleared at those points.
     */
    public static boolean isDetectionServiceActive() {
        return SINGLETON_CONNECTIVITY_RECEIVER != null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This overwrites any previous instance, unlike the null checks elsewhere.
        serviceContext = this;
        if (displayManager == null) {
            displayManager = (DisplayManager) getSystemService(DISPLAY_SERVICE);
            // onDestroy nulls the listener, so a service created again builds a new one.
            if (SINGLETON_DISPLAY_LISTENER == null) {
                SINGLETON_DISPLAY_LISTENER = new DisplayChangeListener();
            }
            // A null Handler delivers display callbacks on the main looper.
            displayManager.registerDisplayListener(SINGLETON_DISPLAY_LISTENER, null);
            // Only later adds reach the listener, so a display already attached is counted here.
            externalDisplayConnected = displayManager.getDisplays().length > 1;
        }
        // Registering battery receiver with this service

        if (SINGLETON_BATTERY_RECEIVER == null) {
            IntentFilter batteryFilter = new IntentFilter();
            batteryFilter.addAction(Intent.ACTION_POWER_CONNECTED);
            batteryFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current level at once.
            batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
            SINGLETON_BATTERY_RECEIVER = new BatteryStatusReceiver();
            registerReceiver(SINGLETON_BATTERY_RECEIVER, batteryFilter);
        }

        // Receiver for connectivity and wifi state events
        if (SINGLETON_CONNECTIVITY_RECEIVER == null) {
            IntentFilter dataConnectionFilter = new IntentFilter();
            dataConnectionFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            dataConnectionFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            SINGLETON_CONNECTIVITY_RECEIVER = new ConnectivityBroadcastReceiver();
            registerReceiver(SINGLETON_CONNECTIVITY_RECEIVER, dataConnectionFilter);
        }

        // Register screen unlock. This will check when the user unlocks the phone and when the screen is turned off
        if (SINGLETON_UNLOCK_RECEIVER == null) {
            IntentFilter unlockFilter = new IntentFilter();
            unlockFilter.addAction(Intent.ACTION_USER_PRESENT);
            // Screen-off counts as locked until the next ACTION_USER_PRESENT.
            unlockFilter.addAction(Intent.ACTION_SCREEN_OFF);
            SINGLETON_UNLOCK_RECEIVER = new PhoneUnlockReceiver();
            registerReceiver(SINGLETON_UNLOCK_RECEIVER, unlockFilter);
        }

        // ACL events arrive for every Bluetooth device. BluetoothKeyboardReceiver keeps only
        // keyboards.
        if (SINGLETON_BLUETOOTH_KEYBOARD_RECEIVER == null) {
            IntentFilter bluetoothFilter = new IntentFilter();
            bluetoothFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED); // ACL is bluetooth
            bluetoothFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            bluetoothFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED); // also at the moment of disconnect
            SINGLETON_BLUETOOTH_KEYBOARD_RECEIVER = new BluetoothKeyboardReceiver();
            registerReceiver(SINGLETON_BLUETOOTH_KEYBOARD_RECEIVER, bluetoothFilter);
        }

    }

    /**
     * This is a static and internal class designed to respond to bluetooth disconnect and reconnect events
     */
    public static class BluetoothKeyboardReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context currentContext, Intent intent) {
            String action = intent.getAction();
            // This expects EXTRA_DEVICE on every ACL broadcast.
            BluetoothClass btDevice = ((BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)).getBluetoothClass();

            // Only the exact PERIPHERAL_KEYBOARD class counts, so a combined keyboard and pointing
            // device does not.
            boolean isKeyboardConnected = (BluetoothClass.Device.PERIPHERAL_KEYBOARD == btDevice.getDeviceClass()) ? true: false;

            if (isKeyboardConnected && action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
                bluetoothKeyboardConnected = true;
                checkAndLaunchPelriria(false);
            } else if (isKeyboardConnected && (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED) || action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED))) {
                // Losing a Bluetooth keyboard only clears the flag. No exit check runs here.
                bluetoothKeyboardConnected = false;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (serviceContext == null) {
            serviceContext = this;
        }
        // HARDKEYBOARDHIDDEN_UNDEFINED matches neither branch and leaves the flags unchanged.
        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) { // keyboard plug in
            externalKeyboardConnected = true;
            checkAndLaunchPelriria(false);
        } else if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
            externalKeyboardConnected = false;
            // The launcher stays while a Bluetooth keyboard still counts as connected.
            if(!bluetoothKeyboardConnected) {
                exitPelririaLauncher(false);
            }
        }
    }

    /**
     * With force set, this exits whenever Pelriria is running. Otherwise it exits only if power
     * or the external display is missing and the launch was not manual. For example, charging with
     * no display exits, while charging with a display stays.
     */
    public static void exitPelririaLauncher(boolean force) {
        boolean checkPelririaStatus = (!isCharging || !externalDisplayConnected) ? true : false;
        if (force || (checkPelririaStatus && !isManuallyLaunched)) {
            // don't force exit pelriria unless battery and display are not available
            if (PelririaTaskBar.isPelririaOsRunning()) {
                // Clearing the flag lets later automatic checks apply again.
                isManuallyLaunched = false;
                PelririaDesktop.exitAppCleanUp();
            }
        }
    }

    /**
     * Launches Pelriria when forced, or when power, keyboard, display and unlock conditions are all met
     */
    public synchronized static void checkAndLaunchPelriria(boolean forceLaunch) {
        // The method is synchronized on the class. Nothing starts while the taskbar reports
        // running or a desktop instance exists, so repeated events cannot launch twice.
        if (!PelririaTaskBar.isPelririaOsRunning() && PelririaDesktop.getActiveInstance() == null) {
            // check preference here
            boolean need_external_power_to_auto_launch_pelriria = true;

            // if service is not available, then mostly use default to trigger Pelriria
            if (serviceContext != null) {
                // This falls back to true when the service is null or the key is missing.
                need_external_power_to_auto_launch_pelriria = serviceContext.getSharedPreferences("option", Context.MODE_PRIVATE).getBoolean(NEED_CHARGING_TO_AUTO_LAUNCH_PELRIRIA, need_external_power_to_auto_launch_pelriria);
            }

            // A forced launch skips every power, keyboard, display and lock condition.
            if (forceLaunch) {
                isManuallyLaunched = true;
                findPreviouslyRunningApp();
                doStartPelririaOS();
            } else if (serviceContext != null && ((isCharging || !need_external_power_to_auto_launch_pelriria)) && (externalKeyboardConnected || bluetoothKeyboardConnected) && externalDisplayConnected && isUnlocked && serviceContext != null) {
                isManuallyLaunched = false; // if detection service launch Pelriria, reset
                findPreviouslyRunningApp();
                doStartPelririaOS();
            }
        }
    }

    /**
     * This puts the previously running app into RunningAppTracker before the desktop starts.
     */
    private static void findPreviouslyRunningApp() {
        RunningAppTracker.RunningAppDetail previousApp = null;
        if (serviceContext != null) {
            previousApp = AppManagementUtil.getPreviouslyRunningApp(serviceContext, serviceContext.getPackageManager());
        }
        if (previousApp != null) {
            RunningAppTracker.getInstance().addApp(serviceContext, previousApp);
        }
    }

    /**
     * The order is: the "started" broadcast, system UI disabled, the taskbar told, then the home
     * activity.
     */
    private static void doStartPelririaOS() {
        if (serviceContext != null) {
            Intent startPelriria = new Intent();
            startPelriria.setAction("com.pelriria.os.started");
            serviceContext.sendBroadcast(startPelriria);
        }
        DisableNotificationBar.setSystemUIEnabled(false);

        PelririaTaskBar.startingPelriria();

        // return to home screen
        Intent destination = new Intent(); // go to home screen
        destination.setAction("com.pelriria.HOME");
        // NEW_TASK is required because the activity is started from the application context, not
        // an activity.
        destination.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        serviceContext.getApplicationContext().startActivity(destination);
    }

    /**
     * @return return -5 means this method is called while the device has no recorded caching
     */
    public static int getBatteryLevel() {
        // This is -5 until the first battery broadcast and -1 when a broadcast has no EXTRA_LEVEL.
        // The value is the raw level, not scaled by EXTRA_SCALE.
        return BatteryStatusReceiver.battery_level;
    }

    public static ConnectionType getDataConnection() {
        return ConnectivityBroadcastReceiver.currentConnection;
    }

    public static enum ConnectionType {
        NO_CONNECTION, WIFI, FOUR_G, THREE_G, OTHER;
    }

    private static class ConnectivityBroadcastReceiver extends BroadcastReceiver {

        /**
         * This is OTHER until the first connectivity broadcast arrives.
         */
        private static ConnectionType currentConnection = ConnectionType.OTHER;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Wifi state broadcasts reach this receiver but change nothing.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);

                if (noConnectivity) {
                    currentConnection = ConnectionType.NO_CONNECTION;
                } else {
                    // A missing network type gives -1, which maps to OTHER.
                    int netWorkType = intent.getIntExtra(ConnectivityManager.EXTRA_NETWORK_TYPE, -1);

                    switch (netWorkType) {
                        case ConnectivityManager.TYPE_WIFI:
                            currentConnection = ConnectionType.WIFI;
                            break;
                        default:
                            currentConnection = ConnectionType.OTHER;
                            break;
                    }
                }
                // The taskbar is told on every connectivity broadcast, even when the type is
                // unchanged.
                PelririaTaskBar.connectionTypeChanged(currentConnection);
            }
        }
    }

    /**
     * A static inner class to handle phone unlock receive
     */
    public static class PhoneUnlockReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
                isUnlocked = true;
                checkAndLaunchPelriria(false);
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                isUnlocked = false;
            }
        }
    }


    /**
     * This is a static and internal class designed to respond to power events (plug to power and unplug)
     */
    public static class BatteryStatusReceiver extends BroadcastReceiver {
        private static int battery_level = -5;

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Power connect and disconnect intents carry no EXTRA_LEVEL, so they report -1 until
            // the next ACTION_BATTERY_CHANGED.
            battery_level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1); // update battery level
            // a) pass the battery level to Pelriria desktop
            PelririaTaskBar.setBatteryLevel(battery_level);

            // b) on power plug/unplug, check whether Pelriria should launch or exit
            boolean powerCurrentStatus = intent.getAction().equals(Intent.ACTION_POWER_CONNECTED);
            boolean powerDisconnect = intent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED);
            if (powerCurrentStatus) {
                isCharging = true;
                checkAndLaunchPelriria(false); // compute status once again
            } else if (powerDisconnect) {
                isCharging = false;
                exitPelririaLauncher(false); // compute status once again
            } else {
                // The sticky battery broadcast delivered at registration tells whether the device
                // is already plugged in.
                isCharging = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
            }
        }
    }

    private static class DisplayChangeListener implements DisplayManager.DisplayListener {
        /**
         * This is static and shared by all listener instances.
         */
        private static long lastTrigger = 0;

        @Override
        public void onDisplayAdded(int displayId) {
            // Adds within 1000 ms of the last accepted one are dropped. With adds at 0 ms, 400 ms
            // and 1200 ms, the one at 400 ms is ignored.
            if (checkLastCallRecently()) { // this is to reduce duplicate calls
                return;
            }

            // add display should only trigger if more than one display exists
            int numOfDisplay = displayManager.getDisplays().length;
            // The built-in display is always counted, so more than one means an external display
            // is present.
            if (numOfDisplay > 1) {
                externalDisplayConnected = true;
                checkAndLaunchPelriria(false);
            }
        }

        /**
         * The window restarts only on accepted calls, not on dropped ones.
         */
        private boolean checkLastCallRecently() {
            long currentCall = System.currentTimeMillis();
            if (currentCall - lastTrigger < 1000) {
                return true;
            } else {
                lastTrigger = currentCall;
                return false;
            }
        }

        @Override
        public void onDisplayRemoved(int displayId) {

            // Removals are not debounced. Fewer than 2 displays means only the built-in one
            // remains.
            if (displayManager.getDisplays().length < 2) {
                externalDisplayConnected = false;
                exitPelririaLauncher(false);
            }
        }

        @Override
        public void onDisplayChanged(int displayId) {
        }
    }
}
