/*
 * Binds a TaskManagerAdapter.ViewHolder to the views under a row. The constructor looks up the
 * icon, remove-button and app-name views by id and stores them on the holder. It also attaches
 * debounced click listeners that call the holder's onRemoveClick and onItemViewClick. The views
 * that carry listeners are kept here so unbind can detach those listeners and clear every
 * reference.
 */
package com.pelriria.apps.taskmanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelriria.os.R;

public class TaskManagerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TaskManagerAdapter.ViewHolder target;

  private View ivRemoveView;

  private View containerView;

  @UiThread
  public TaskManagerAdapter$ViewHolder_ViewBinding(
      final TaskManagerAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    // The required lookups throw, naming the field, when source has no view with that id, so a
    // layout missing any of these ids fails at bind time.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivRemove, "field 'ivRemove' and method 'onRemoveClick'");
    target.ivRemove = Utils.castView(view, R.id.ivRemove, "field 'ivRemove'", ImageView.class);
    // Kept separately because unbind clears target.ivRemove but still needs this view to remove
    // its listener.
    ivRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveClick();
      }
    });
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvAppName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.container, "method 'onItemViewClick'");
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemViewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskManagerAdapter.ViewHolder target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.ivRemove = null;
    target.tvAppName = null;

    ivRemoveView.setOnClickListener(null);
    ivRemoveView = null;
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
