/*
 * Connects NotificationsListView to its layout by looking up the RecyclerView into rvNotifications
 * and routing clicks on the dismiss button to dismissAll. The button is kept in a field so that
 * unbind can remove its listener. unbind also clears the list field and may run only once.
 */
package com.pelriria.apps.notificationpanel.notificationlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelriria.os.R;

public class NotificationsListView_ViewBinding implements Unbinder {
  private NotificationsListView target;

  private View view2131558552;

  @UiThread
  public NotificationsListView_ViewBinding(NotificationsListView target) {
    // Uses the view itself as the root for view lookups.
    this(target, target);
  }

  @UiThread
  public NotificationsListView_ViewBinding(final NotificationsListView target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing under source or if the view found is not a RecyclerView; the
    // string names the field in that error.
    target.rvNotifications = Utils.findRequiredViewAsType(source, R.id.rvNotifications, "field 'rvNotifications'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btDismiss, "method 'dismissAll'");
    view2131558552 = view;
    // DebouncingOnClickListener drops further clicks that arrive before an earlier click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissAll();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationsListView target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNotifications = null;

    view2131558552.setOnClickListener(null);
    view2131558552 = null;
  }
}
