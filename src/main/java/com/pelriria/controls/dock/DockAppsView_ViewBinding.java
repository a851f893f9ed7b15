/*
 * Binds DockAppsView.rvPinnedApps to the child with id rvPinnedApps, failing if that view is
 * absent or is not a RecyclerView. The one-argument constructor searches the target itself, and
 * unbind clears the field.
 */
package com.pelriria.controls.dock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelriria.os.R;

public class DockAppsView_ViewBinding implements Unbinder {
  private DockAppsView target;

  @UiThread
  public DockAppsView_ViewBinding(DockAppsView target) {
    this(target, target);
  }

  @UiThread
  public DockAppsView_ViewBinding(DockAppsView target, View source) {
    this.target = target;

    target.rvPinnedApps = Utils.findRequiredViewAsType(source, R.id.rvPinnedApps, "field 'rvPinnedApps'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DockAppsView target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPinnedApps = null;
  }
}
