/*
 * Binds the desktop's application grid view to its applicationArea field when the binding is
 * constructed, and clears the field on unbind. unbind may be called only once.
 */
package com.pelriria.ui.desktop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelriria.os.R;
import com.pelriria.widgets.AutoFitRecyclerView;

public class ZalnovelDesktop_ViewBinding implements Unbinder {
  private ZalnovelDesktop target;

  @UiThread
  public ZalnovelDesktop_ViewBinding(ZalnovelDesktop target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must be set
    // before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZalnovelDesktop_ViewBinding(ZalnovelDesktop target, View source) {
    this.target = target;

    target.applicationArea = Utils.findRequiredViewAsType(source, R.id.zalnovel_desktop_application_list_layout, "field 'applicationArea'", AutoFitRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZalnovelDesktop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applicationArea = null;
  }
}
