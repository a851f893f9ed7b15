/*
 * Tells DiffUtil how an old and a new task-manager list relate. Rows match by running app id. A
 * matched row counts as unchanged only if its hovering flag also agrees, so a hover change becomes
 * a change notification for that row.
 */
package com.pelriria.apps.taskmanager;

import android.util.Pair;

import com.pelriria.util.ListDiffCallback;

import java.util.List;

public class TaskManagerDiffCallback extends ListDiffCallback<TaskManagerViewModel> {

    public TaskManagerDiffCallback(Pair<List<TaskManagerViewModel>, List<TaskManagerViewModel>> listPair) {
        super(listPair);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).getRunningAppId() == newList.get(newItemPosition).getRunningAppId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        TaskManagerViewModel oldViewModel = oldList.get(oldItemPosition);
        TaskManagerViewModel viewModel = newList.get(newItemPosition);
        // The id check repeats areItemsTheSame, since DiffUtil asks this only for pairs already
        // judged the same item.
        return (oldViewModel.getRunningAppId() == viewModel.getRunningAppId())
            && oldViewModel.hovering() == viewModel.hovering();
    }

}
