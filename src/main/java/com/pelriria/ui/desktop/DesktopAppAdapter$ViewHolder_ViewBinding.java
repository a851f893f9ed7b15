/*
 * Binds and clears the three view fields of a DesktopAppAdapter ViewHolder. The constructor finds
 * each view by ID in the row's root view; unbind nulls the fields and drops the holder.
 */
package com.pelriria.ui.desktop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelriria.os.R;

public class DesktopAppAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DesktopAppAdapter.ViewHolder target;

  @UiThread
  public DesktopAppAdapter$ViewHolder_ViewBinding(DesktopAppAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing from the layout or the view has another
    // type, so a layout mismatch fails at bind time.
    target.appIcon = Utils.findRequiredViewAsType(source, R.id.drawer_app_icon, "field 'appIcon'", ImageView.class);
    target.appLabel = Utils.findRequiredViewAsType(source, R.id.drawer_app_label, "field 'appLabel'", TextView.class);
    target.llAppIconRoot = Utils.findRequiredViewAsType(source, R.id.llAppIconRoot, "field 'llAppIconRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DesktopAppAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appIcon = null;
    target.appLabel = null;
    target.llAppIconRoot = null;
  }
}
