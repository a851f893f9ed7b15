package com.pelriria.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays Android's part for the services that the app starts and stops itself: Robolectric only
 * records {@code startService}/{@code stopService}, so this creates each started service of the
 * app once, delivers its start commands and destroys it when it is stopped, while running the
 * main looper; ActivityManager.getRunningServices lists the ones running.
 */
public final class ServiceHost {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);
    private final Map<String, ServiceController<? extends Service>> running = new LinkedHashMap<>();
    private final List<Intent> unhandled = new ArrayList<>();
    private int startId;

    /** Runs the main looper and the services' commands until nothing is left to do. */
    public ServiceHost run() {
        return runFor(Duration.ZERO);
    }

    /** As {@link #run()}, letting the given time pass on the main looper first. */
    public ServiceHost runFor(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        boolean busy = true;
        while (busy) {
            busy = false;
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent;
            while ((intent = shadowApp.getNextStartedService()) != null) {
                start(intent);
                busy = true;
            }
            while ((intent = shadowApp.getNextStoppedService()) != null) {
                busy |= stop(intent);
            }
            for (String name : new ArrayList<>(running.keySet())) {
                if (shadowOf(running.get(name).get()).isStoppedBySelf()) {
                    running.remove(name).destroy();
                    busy = true;
                }
            }
            publishRunning();
        }
        return this;
    }

    /** What ActivityManager.getRunningServices tells the app: its services that are running. */
    private void publishRunning() {
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        for (String name : running.keySet()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app.getPackageName(), name);
            info.started = true;
            services.add(info);
        }
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(services);
    }

    /** The running service of the class, or null. */
    @SuppressWarnings("unchecked")
    public <T extends Service> T get(Class<T> cls) {
        ServiceController<? extends Service> controller = running.get(cls.getName());
        return controller == null ? null : (T) controller.get();
    }

    /** Start intents whose service could not run in this app (abstract or another package's). */
    public List<Intent> unhandled() {
        return unhandled;
    }

    private void start(Intent intent) {
        Class<? extends Service> cls = serviceClass(intent);
        if (cls == null) {
            unhandled.add(intent);
            return;
        }
        ServiceController<? extends Service> controller = running.get(cls.getName());
        if (controller == null) {
            controller = Robolectric.buildService(cls, intent).create();
            running.put(cls.getName(), controller);
        }
        controller.withIntent(intent).startCommand(0, ++startId);
    }

    private boolean stop(Intent intent) {
        Class<? extends Service> cls = serviceClass(intent);
        ServiceController<? extends Service> controller = cls == null ? null : running.remove(cls.getName());
        if (controller != null) {
            controller.destroy();
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Service> serviceClass(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
            if (info == null) {
                return null;
            }
            component = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        }
        if (!app.getPackageName().equals(component.getPackageName())) {
            return null;
        }
        try {
            Class<?> cls = Class.forName(component.getClassName());
            return Modifier.isAbstract(cls.getModifiers()) ? null : (Class<? extends Service>) cls;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
