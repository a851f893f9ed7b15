/*
 * Hosts the task bar window and routes command intents to it. The first getPelririaAppInstance
 * call creates a single TaskBarImpl, and later calls return that same instance. onNewCommandIntent
 * forwards each non-empty action to that instance once it exists. Before then, only the setup
 * command leads anywhere: it asks the app framework manager to start the task bar, and any other
 * action stops the service. getComponent reads from the instance, so it needs
 * getPelririaAppInstance to have run first.
 */
package com.pelriria.controls.taskbar;

import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.pelriria.ZalnovelApplication;
import com.pelriria.di.ServiceComponentProvider;
import com.pelriria.di.services.ServiceComponent;
import com.zalnovel.framework.PelririaApi;
import com.zalnovel.framework.constants.PelririaFrameworkFlags;
import com.zalnovel.framework.ui.PelririaAppFrameworkStub;
import com.zalnovel.framework.ui.PelririaFramework;
import com.zalnovel.framework.ui.Window;

public class TaskBar extends PelririaAppFrameworkStub implements ServiceComponentProvider {

    private TaskBarImpl taskBarImpl;

    @Override
    public PelririaApi getPelririaAppInstance(int startId) {
        // The startId is only used for the first call. Later calls return the existing instance
        // whatever id they pass.
        if (taskBarImpl == null) {
            taskBarImpl = new TaskBarImpl(this, launchIntent, startId);
        }
        return taskBarImpl;
    }

    @Override
    public PelririaFramework.StandOutLayoutParams getParams(int id, Window window) {
        return new PelririaFramework.StandOutLayoutParams(id,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    @Override
    public int getFlags(int id) {
        return PelririaFrameworkFlags.FLAG_WINDOW_FOCUS_INDICATOR_DISABLE |
                PelririaFrameworkFlags.FLAG_WINDOW_EDGE_LIMITS_ENABLE |
                PelririaFrameworkFlags.FLAG_FORCE_LANDSCAPE_ORIENTATION;
    }

    @Override
    public boolean onNewCommandIntent(Intent intent) {
        // This returns true only when a live instance received the command. A null or empty action
        // does nothing and returns false, and so does any action that arrives before the instance
        // exists.
        boolean eventDispatched = false;
        String commandAction = intent.getAction();
        if (!TextUtils.isEmpty(commandAction)) {
            if (taskBarImpl == null) {
                startTaskBarIfSetupCommand(commandAction, intent);
            } else {
                taskBarImpl.onNewCommand(commandAction, intent);
                eventDispatched = true;
            }
        }
        return eventDispatched;
    }

    // Before the task bar exists, only the setup command starts it; any other command stops the service.
    private void startTaskBarIfSetupCommand(String commandAction, Intent intent) {
        // A match needs the exact string "setup_taskbar_control".
        if (commandAction.contentEquals(TaskBarCommandType.SETUP_TASKBAR_CONTROL.toString())) {
            ZalnovelApplication.getComponent(this).getAppFrameworkManager().startTaskBar();
        } else {
            stopService(intent);
        }
    }

    @Override
    public ServiceComponent getComponent() {
        return taskBarImpl.getComponent();
    }
}
