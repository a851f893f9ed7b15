/*
 * Hosts the presenter in a foreground service kept alive by a persistent notification. Each start
 * command injects a fresh presenter through the application component, builds a notification whose
 * tap opens SplashActivity and whose action button opens LogoutActivity, enters the foreground and
 * then subscribes the presenter's streams. Configuration changes reach the presenter as keyboard
 * state, and onDestroy ends the streams before leaving the foreground.
 */
package com.pelriria.support.eventsdetection;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.IBinder;

import com.pelriria.ZalnovelApplication;
import com.pelriria.di.services.ServiceModule;
import com.pelriria.os.R;
import com.pelriria.ui.logout.LogoutActivity;
import com.pelriria.ui.splash.SplashActivity;

import javax.inject.Inject;

public class EventsDetectionService extends Service implements EventsDetectionScreen {

    @Inject
    EventsDetectionPresenter mPresenter;
    /**
     * A fixed id makes repeated startForeground calls replace the same notification rather than
     * add another.
     */
    private static final int NOTIF_STATUS_ID = 12323234;
    /**
     * Channel id used on Android O and later, where a notification must name a channel.
     */
    private static final String NOTIF_CHANNEL_ID = "events_detection";

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can start this service but not bind to it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Injection runs on every start command, so each start reassigns mPresenter and subscribes
        // its streams again; the previous presenter's streams end first.
        if (mPresenter != null) {
            mPresenter.dispose();
        }
        ZalnovelApplication.getComponent(this)
                .plus(new ServiceModule(this))
                .inject(this);

        Intent openSplashIntent = new Intent(this, SplashActivity.class);
        openSplashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // FLAG_IMMUTABLE stops holders of the PendingIntent from changing its intent; both
        // PendingIntents use request code 0 but target different activities, so they stay
        // distinct.
        PendingIntent pendingIntentToSplash =
                PendingIntent.getActivity(getApplicationContext(), 0, openSplashIntent, PendingIntent.FLAG_IMMUTABLE);

        Intent openLogoutIntent = new Intent(this, LogoutActivity.class);
        openLogoutIntent.setAction("SHOW");
        // CLEAR_TASK together with NEW_TASK starts LogoutActivity in a cleared task.
        openLogoutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent pendingLogoutIntent =
                PendingIntent.getActivity(getApplicationContext(), 0, openLogoutIntent, PendingIntent.FLAG_IMMUTABLE);

        Notification.Builder notifBuilder =
                new Notification.Builder(this)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText("is running (click to manually launch)")
                        .setSmallIcon(R.drawable.zalnovel_apps_hi_res_icon)
                        .setOngoing(true)
                        .setAutoCancel(false)
                        .setContentIntent(pendingIntentToSplash)
                        .addAction(
                                R.drawable.power_button_small,
                                getString(R.string.shutdown_text),
                                pendingLogoutIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    NOTIF_CHANNEL_ID, getString(R.string.events_detection_label), NotificationManager.IMPORTANCE_LOW));
            notifBuilder.setChannelId(NOTIF_CHANNEL_ID);
        }

        // VISIBILITY_SECRET keeps the notification off the secure lock screen.
        notifBuilder.setVisibility(Notification.VISIBILITY_SECRET);

        Notification notification = notifBuilder.build();
        // FLAG_NO_CLEAR, like setOngoing above, keeps the user from dismissing it.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        startForeground(NOTIF_STATUS_ID, notification);

        // Runs after injection so the new presenter is the one that subscribes.
        mPresenter.initializeObservables();

        // START_STICKY asks the system to recreate the service after it is killed; the intent is
        // never read, so a null intent on restart takes the same path.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {

        // Streams end before leaving the foreground; stopForeground(true) also removes the
        // notification.
        mPresenter.dispose();
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Every configuration change forwards whether a hardware keyboard is exposed. The presenter
        // may therefore see the same value repeatedly and re-run its launch check.
        mPresenter.onConfigurationChanged(newConfig.hardKeyboardHidden);
    }
}
