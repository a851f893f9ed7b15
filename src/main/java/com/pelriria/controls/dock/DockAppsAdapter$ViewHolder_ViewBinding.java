/*
 * Binds the icon and status ImageViews of a dock item ViewHolder by looking them up by id in the
 * item view, and clears both fields when unbound.
 */
package com.pelriria.controls.dock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelriria.os.R;

public class DockAppsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DockAppsAdapter.ViewHolder target;

  @UiThread
  public DockAppsAdapter$ViewHolder_ViewBinding(DockAppsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not an ImageView, and names
    // the field in the message.
    target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.dock_app_icon, "field 'ivAppIcon'", ImageView.class);
    target.ivAppStatus = Utils.findRequiredViewAsType(source, R.id.dock_app_status, "field 'ivAppStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DockAppsAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first unbind clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAppIcon = null;
    target.ivAppStatus = null;
  }
}
