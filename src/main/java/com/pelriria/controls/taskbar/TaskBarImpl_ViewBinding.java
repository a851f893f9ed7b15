/*
 * Binds TaskBarImpl's view fields from the inflated body and wires the start-panel click to
 * appDrawerClicked. unbind clears the fields and the listener, and it can succeed only once.
 */
package com.pelriria.controls.taskbar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelriria.controls.dock.DockAppsView;
import com.pelriria.controls.statusbar.StatusBarView;
import com.pelriria.os.R;

public class TaskBarImpl_ViewBinding implements Unbinder {
  private TaskBarImpl target;

  private View view2131558623;

  @UiThread
  public TaskBarImpl_ViewBinding(final TaskBarImpl target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the body. Its message names both the field
    // and the click method.
    view = Utils.findRequiredView(source, R.id.ivStartPanel, "field 'ivStartPanel' and method 'appDrawerClicked'");
    target.ivStartPanel = Utils.castView(view, R.id.ivStartPanel, "field 'ivStartPanel'", ImageView.class);
    // The start-panel view is kept so that unbind can detach its listener.
    view2131558623 = view;
    // The debouncing listener ignores clicks that come before the previous click has finished
    // posting, so rapid taps do not toggle the panel repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.appDrawerClicked();
      }
    });
    target.taskBarContainer = Utils.findRequiredViewAsType(source, R.id.layout_task_bar_container, "field 'taskBarContainer'", LinearLayout.class);
    target.taskBar = Utils.findRequiredViewAsType(source, R.id.taskbar_layout_task_bar, "field 'taskBar'", LinearLayout.class);
    target.sbView = Utils.findRequiredViewAsType(source, R.id.sbView, "field 'sbView'", StatusBarView.class);
    target.dockAppsView = Utils.findRequiredViewAsType(source, R.id.paView, "field 'dockAppsView'", DockAppsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskBarImpl target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStartPanel = null;
    target.taskBarContainer = null;
    target.taskBar = null;
    target.sbView = null;
    target.dockAppsView = null;

    view2131558623.setOnClickListener(null);
    view2131558623 = null;
  }
}
