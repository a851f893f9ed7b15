/*
 * Callbacks through which the presenter pushes list diffs, memory figures and messages to the
 * view.
 */
package com.pelriria.apps.taskmanager;

import android.support.v7.util.DiffUtil;

public interface TaskManagerScreen {
    void applyDiff(DiffUtil.DiffResult diffResult);
    void updateMemory(MemoryViewModel memoryViewModel);
    void showMessage(String message);
}
