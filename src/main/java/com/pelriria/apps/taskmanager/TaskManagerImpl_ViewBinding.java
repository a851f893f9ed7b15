/*
 * Looks up the task list, search box and memory pie chart in a source view and stores them on a
 * TaskManagerImpl, then clears those references on unbind.
 */
package com.pelriria.apps.taskmanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelriria.os.R;
import com.github.mikephil.charting.charts.PieChart;

public class TaskManagerImpl_ViewBinding implements Unbinder {
  private TaskManagerImpl target;

  @UiThread
  public TaskManagerImpl_ViewBinding(TaskManagerImpl target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent or the view has another type, and the quoted
    // field name is used in that error.
    target.rvTaskManager = Utils.findRequiredViewAsType(source, R.id.rvTaskManager, "field 'rvTaskManager'", RecyclerView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    target.memoryChart = Utils.findRequiredViewAsType(source, R.id.memoryChart, "field 'memoryChart'", PieChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskManagerImpl target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a second unbind throws instead of clearing
    // again.
    this.target = null;

    target.rvTaskManager = null;
    target.edtSearch = null;
    target.memoryChart = null;
  }
}
