package com.pelriria.support;

import android.content.Context;
import android.content.Intent;

import com.pelriria.apps.notificationpanel.NotificationPanel;
import com.pelriria.apps.startpanel.StartPanel;
import com.pelriria.controls.taskbar.TaskBar;
import com.pelriria.controls.taskbar.TaskBarCommandType;
import com.pelriria.controls.topbar.ZalnovelDesktopTopBar;
import com.pelriria.di.application.ApplicationScope;
import com.pelriria.di.application.ForApplication;
import com.zalnovel.framework.ui.PelririaFramework;

import javax.inject.Inject;

/**
 * Starts and stops the desktop's own framework services: the task bar, the top bar shown over
 * full-screen apps, and the panels opened from them.
 */
@ApplicationScope
public class ZalnovelAppFrameworkManager {

    /**
     * Fixed window ids, below the ids RunningAppTracker hands out to apps (2 and up), so showing a
     * bar again reuses its window instead of adding another.
     */
    private static final int TASK_BAR_WINDOW_ID = 0;
    private static final int TOP_BAR_WINDOW_ID = 1;

    private final Context context;

    @Inject
    public ZalnovelAppFrameworkManager(@ForApplication Context context) {
        this.context = context;
    }

    /**
     * Shows the task bar window. TaskBar calls this when it receives the setup command before its
     * body exists.
     */
    public void startTaskBar() {
        PelririaFramework.show(context, TaskBar.class, TASK_BAR_WINDOW_ID);
    }

    /**
     * Shows the top bar window; it starts collapsed until the task bar sends it the full-screen
     * command.
     */
    public void startTopBar() {
        PelririaFramework.show(context, ZalnovelDesktopTopBar.class, TOP_BAR_WINDOW_ID);
    }

    public void stopTaskAndTopBar() {
        context.stopService(new Intent(context, TaskBar.class));
        context.stopService(new Intent(context, ZalnovelDesktopTopBar.class));
    }

    /**
     * Asks the task bar to set itself up; a task bar that is not running yet starts and shows.
     */
    public void sendTaskBarSetupControlCommand() {
        Intent intent = new Intent(context, TaskBar.class);
        intent.setAction(TaskBarCommandType.SETUP_TASKBAR_CONTROL.toString());
        context.startService(intent);
    }

    /**
     * Closes the helper panels that open without a task bar icon (start panel, notification
     * panel), so nothing of the desktop stays over a full-screen app or the camera.
     */
    public void hideZalnovelAppHelper() {
        context.stopService(new Intent(context, StartPanel.class));
        context.stopService(new Intent(context, NotificationPanel.class));
    }
}
