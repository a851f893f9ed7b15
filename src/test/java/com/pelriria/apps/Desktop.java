package com.pelriria.apps;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelriria.apps.startpanel.StartPanel;
import com.pelriria.controls.taskbar.TaskBar;
import com.pelriria.os.R;
import com.pelriria.testing.Launcher;

import java.util.ArrayList;
import java.util.List;

/**
 * The app started at its desktop with the task bar, as a user finds it once onboarding is done,
 * on a device where other apps are installed; and what the user does there: open the start panel,
 * find rows and windows.
 */
public final class Desktop {
    public final Launcher launcher = new Launcher();

    /** Installs another package with a launcher activity, as the package manager lists it. */
    public Desktop install(String packageName, String label) {
        launcher.installApp(packageName, label);
        return this;
    }

    /** Starts the app after onboarding, with the permissions granted: the desktop and task bar. */
    public Desktop start() {
        launcher.launchToDesktop();
        return this;
    }

    public View taskBar() {
        return launcher.host.get(TaskBar.class).getWindow(0);
    }

    public View startButton() {
        return taskBar().findViewById(R.id.ivStartPanel);
    }

    /** Taps the start button and waits for the panel's app list. */
    public View openStartPanel() {
        startButton().performClick();
        launcher.await(() -> startPanel() != null && !labels(startPanel().findViewById(R.id.rv_app_list)).isEmpty());
        return startPanel();
    }

    public View startPanel() {
        return launcher.host.get(StartPanel.class) == null ? null : window(R.id.rv_app_list);
    }

    /** The window on screen that holds a view with the id, or null. */
    public View window(int id) {
        for (View window : launcher.windows()) {
            if (window.findViewById(id) != null) {
                return window;
            }
        }
        return null;
    }

    /** The labels ({@code tvAppName}) of the list's rows on screen, top to bottom. */
    public static List<String> labels(RecyclerView list) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.add(((TextView) list.getChildAt(i).findViewById(R.id.tvAppName)).getText().toString());
        }
        return labels;
    }

    /** The row of the list whose label is the text. */
    public static View row(RecyclerView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tvAppName);
            if (name.getText().toString().equals(label)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + label + " in " + labels(list));
    }
}
