/*
 * Looks up the tutorial's three views in the inflated body by id and stores them in its fields.
 * unbind clears those fields and may be called only once.
 */
package com.pelriria.ui.tutorial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelriria.os.R;

public class PermissionTutorial_ViewBinding implements Unbinder {
  private PermissionTutorial target;

  @UiThread
  public PermissionTutorial_ViewBinding(PermissionTutorial target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found in source. The typed lookups also throw if the
    // view is not of the expected class.
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.llRoot = Utils.findRequiredView(source, R.id.llRoot, "field 'llRoot'");
    target.btDismiss = Utils.findRequiredViewAsType(source, R.id.btDismiss, "field 'btDismiss'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionTutorial target = this.target;
    // A second unbind throws here, because the first call sets target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.llRoot = null;
    target.btDismiss = null;
  }
}
