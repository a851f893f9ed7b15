package com.pelriria.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelriria.controls.taskbar.TaskBar;
import com.pelriria.os.R;
import com.pelriria.support.SystemSettingManager;
import com.pelriria.ui.desktop.ZalnovelDesktop;
import com.pelriria.ui.splash.SplashActivity;
import com.zalnovel.framework.ui.PelririaFramework;
import com.zalnovel.framework.ui.WindowCache;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as Android does (its Application is already created from the manifest): the
 * launcher activity first, then each activity of the app that the app starts, while
 * {@link ServiceHost} runs the services it starts. Activities that finish are destroyed.
 */
public final class Launcher {
    /** How long, in real time, the app may take to get where a test waits for it, even under load. */
    public static final Duration WAIT = Duration.ofSeconds(30);

    public final Application app = RuntimeEnvironment.getApplication();
    public final ServiceHost host = new ServiceHost();
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private final List<Intent> others = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> stopped = new ArrayList<>();
    private boolean away;

    public Launcher() {
        // Each test is a new process of the app: the framework's static window cache holds no
        // windows of an earlier one,
        ReflectionHelpers.setStaticField(PelririaFramework.class, "sWindowCache", new WindowCache());
        // nor ButterKnife's static mark that holds clicks off until the main looper runs.
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Grants what a user grants in the system settings: the runtime permissions, drawing over
     * other apps, usage access, notification access and modifying system settings.
     */
    public void grantPermissions() {
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app.getSystemService(android.app.AppOpsManager.class)).setMode(
                android.app.AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), app.getPackageName(),
                android.app.AppOpsManager.MODE_ALLOWED);
        android.app.usage.UsageStatsManager usage = app.getSystemService(android.app.usage.UsageStatsManager.class);
        long now = System.currentTimeMillis();
        shadowOf(usage).addUsageStats(android.app.usage.UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(app.getPackageName())
                        .setFirstTimeStamp(now - 60_000).setLastTimeStamp(now).build());
        android.provider.Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new android.content.ComponentName(app, com.pelriria.support.NotificationService.class).flattenToString());
    }

    /** Installs another Android app with a launcher activity (package.Main) under the given name. */
    public void installApp(String packageName, String label) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = packageName;
        activity.name = packageName + ".Main";
        activity.applicationInfo = info.applicationInfo;
        activity.nonLocalizedLabel = label;
        activity.exported = true;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).addOrUpdateActivity(activity);
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(
                new android.content.ComponentName(packageName, activity.name), filter);
    }

    /** Taps the app's icon: starts the launcher activity and what follows from it. */
    public Activity launch() {
        // What the device reports from its start: the battery state.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(android.os.BatteryManager.EXTRA_LEVEL, 80).putExtra(android.os.BatteryManager.EXTRA_SCALE, 100)
                .putExtra(android.os.BatteryManager.EXTRA_STATUS, android.os.BatteryManager.BATTERY_STATUS_DISCHARGING));
        start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, SplashActivity.class));
        // The splash moves on once its work on other threads is done, in real time.
        settleUntil(() -> !(front() instanceof SplashActivity), WAIT);
        return front();
    }

    /**
     * A user who has been through onboarding (see {@link #grantPermissions()}) taps the app's
     * icon; returns the desktop once it shows its shortcuts and its task bar is up.
     */
    public ZalnovelDesktop launchToDesktop() {
        new SystemSettingManager(app, app.getSharedPreferences("option", 0)).markNotFirstLaunch();
        grantPermissions();
        launch();
        return desktop();
    }

    /** Waits until the desktop is in front with its shortcuts and task bar; returns it. */
    public ZalnovelDesktop desktop() {
        await(() -> {
            if (!(front() instanceof ZalnovelDesktop) || host.get(TaskBar.class) == null
                    || host.get(TaskBar.class).getWindow(0) == null || !host.get(TaskBar.class).getWindow(0).isShown()) {
                return false;
            }
            RecyclerView shortcuts = front().findViewById(R.id.zalnovel_desktop_application_list_layout);
            return shortcuts.getChildCount() > 0 && ((TextView) shortcuts.getChildAt(0)
                    .findViewById(R.id.drawer_app_label)).length() > 0;
        });
        settle(Duration.ofSeconds(1));
        return (ZalnovelDesktop) front();
    }

    /** Starts an activity of the app, then follows what it starts. Returns the activity in front. */
    public Activity start(Intent intent) {
        open(intent);
        return settle(Duration.ZERO);
    }

    /** Lets time pass, runs the services and follows the activities the app starts. */
    public Activity settle(Duration time) {
        host.runFor(time);
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            open(next);
            host.run();
        }
        for (ActivityController<? extends Activity> controller : new ArrayList<>(activities)) {
            if (controller.get().isFinishing()) {
                if (!stopped.remove(controller)) {
                    controller.pause().stop();
                }
                controller.destroy();
                activities.remove(controller);
            }
        }
        if (!away && !activities.isEmpty() && stopped.remove(activities.get(activities.size() - 1))) {
            activities.get(activities.size() - 1).restart().start().resume();
            host.run();
        }
        return front();
    }

    /**
     * Lets time pass until the condition holds, at most for the given real time (the app's
     * background threads take real time). Returns whether it holds.
     */
    public boolean settleUntil(BooleanSupplier condition, Duration timeout) {
        long end = System.nanoTime() + timeout.toNanos();
        settle(Duration.ZERO);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            settle(Duration.ofMillis(10));
        }
        return true;
    }

    /**
     * The user goes to another app (a settings screen...): the activity in front stops until the
     * user comes back or the app starts one of its activities. What the app started before comes
     * first (a settings screen a tap opened).
     */
    public void leave() {
        settle(Duration.ZERO);
        if (!activities.isEmpty()) {
            activities.get(activities.size() - 1).userLeaving();
        }
        pause(activities.isEmpty() ? null : activities.get(activities.size() - 1));
        away = true;
        host.run();
    }

    /**
     * The activity that {@code starter} started for a result (a camera, a picker) finishes with this
     * result. Android returns a result only to a request code of 0 or more; returns whether it did.
     */
    public boolean finishStartedForResult(Activity starter, int resultCode, Intent data) {
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(starter).getNextStartedActivityForResult();
        if (started == null || started.requestCode < 0) {
            return false;
        }
        shadowOf(starter).receiveResult(started.intent, resultCode, data);
        host.run();
        return true;
    }

    /**
     * The app is closed (its activities and services end) and started again: Android makes a new
     * process and Application; here the same Application runs its onCreate again, which builds the
     * app's graph anew and reads its stores back from the files folder.
     */
    public void restart() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = activities.get(i);
            if (!stopped.contains(controller)) {
                controller.pause().stop();
            }
            controller.destroy();
        }
        activities.clear();
        stopped.clear();
        away = false;
        host.stopAll();
        app.onCreate();
    }

    /** The user comes back to the app's activity in front. */
    public Activity comeBack() {
        away = false;
        return settle(Duration.ZERO);
    }

    /**
     * Lets real time pass, for work the app does on background threads (RxJava's schedulers),
     * while running the main looper, services and activities, until the condition holds; fails
     * after {@link #WAIT}, telling what the screen shows.
     */
    public Activity await(BooleanSupplier condition) {
        if (!settleUntil(condition, WAIT)) {
            throw new AssertionError("condition not met within " + WAIT.getSeconds() + " s; on screen:\n" + screen());
        }
        return front();
    }

    /** What all windows on screen show (see {@link Screens#describe}). */
    public String screen() {
        StringBuilder screen = new StringBuilder();
        for (View window : windows()) {
            screen.append(Screens.describe(window));
        }
        return screen.toString();
    }

    /** The activity in front, or null. */
    public Activity front() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    /** Intents for activities of other apps (settings screens, stores...) that the app started. */
    public List<Intent> otherActivities() {
        return others;
    }

    /** The windows on screen: the activities' and the ones the app added (task bar, panels, apps). */
    public List<View> windows() {
        WindowManager windowManager = (WindowManager) app.getSystemService(WindowManager.class);
        ShadowWindowManagerImpl shadow = Shadow.extract(windowManager);
        return shadow.getViews();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        if (intent.getComponent() == null) {
            android.content.pm.ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info != null && app.getPackageName().equals(info.activityInfo.packageName)) {
                intent = new Intent(intent).setClassName(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        if (intent.getComponent() == null || !app.getPackageName().equals(intent.getComponent().getPackageName())) {
            others.add(intent);
            // Another app's screen comes to the front: the app's activity in front stops until the
            // app starts one of its activities again.
            pause(activities.isEmpty() ? null : activities.get(activities.size() - 1));
            away = true;
            return;
        }
        away = false;
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            boolean single = app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode
                    != ActivityInfo.LAUNCH_MULTIPLE || (intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0;
            ActivityController<? extends Activity> previous = activities.isEmpty() ? null : activities.get(activities.size() - 1);
            for (ActivityController<? extends Activity> controller : activities) {
                if (single && controller.get().getClass() == cls && !controller.get().isFinishing()) {
                    if (controller != previous) {
                        pause(previous);
                        activities.remove(controller);
                        activities.add(controller);
                    }
                    controller.newIntent(intent);
                    if (stopped.remove(controller)) {
                        controller.restart().start().resume();
                    }
                    return;
                }
            }
            pause(previous);
            activities.add(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            others.add(intent);
        }
    }

    private void pause(ActivityController<? extends Activity> controller) {
        if (controller != null && !controller.get().isFinishing() && !stopped.contains(controller)) {
            controller.pause().stop();
            stopped.add(controller);
        }
    }
}
