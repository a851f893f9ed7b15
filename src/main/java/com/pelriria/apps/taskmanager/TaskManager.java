/*
 * Supplies a new TaskManagerImpl for each requested instance id, built from this stub and its
 * inherited launchIntent.
 */
package com.pelriria.apps.taskmanager;

import com.zalnovel.framework.PelririaApi;
import com.zalnovel.framework.ui.PelririaAppFrameworkStub;

public class TaskManager extends PelririaAppFrameworkStub {
    @Override
    public PelririaApi getPelririaAppInstance(int instanceId) {
        return new TaskManagerImpl(this, launchIntent, instanceId);
    }
}
