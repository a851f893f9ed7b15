/*
 * Binds the start panel's views from the inflated body layout into the target's fields, and routes
 * clicks on the main layout to the target's onMainLayoutClick. The constructor does all lookups at
 * once and fails if a required view is missing or has another type. unbind reverses every binding
 * and listener, and it works only once per binding.
 */
package com.pelriria.apps.startpanel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelriria.os.R;
import com.pelriria.widgets.FastScrollRecyclerView;

import org.droidparts.widget.ClearableEditText;

// ButterKnife finds this class by name, so the generated name is kept
public class StartPanel$StartPanelImpl_ViewBinding implements Unbinder {
  private StartPanel.StartPanelImpl target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View mainLayoutView;

  @UiThread
  public StartPanel$StartPanelImpl_ViewBinding(final StartPanel.StartPanelImpl target, View source) {
    this.target = target;

    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", ClearableEditText.class);
    target.rvAppList = Utils.findRequiredViewAsType(source, R.id.rv_app_list, "field 'rvAppList'", FastScrollRecyclerView.class);
    View view;
    // Looked up once as a plain View because it serves both the field and the click listener;
    // castView then checks that it really is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.main_layout, "field 'mainLayout' and method 'onMainLayoutClick'");
    target.mainLayout = Utils.castView(view, R.id.main_layout, "field 'mainLayout'", RelativeLayout.class);
    mainLayoutView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap calls
    // onMainLayoutClick once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMainLayoutClick();
      }
    });
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.ivCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartPanel.StartPanelImpl target = this.target;
    // A second unbind reaches this check with target already nulled by the first call and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtSearch = null;
    target.rvAppList = null;
    target.mainLayout = null;
    target.content = null;
    target.ivCancel = null;

    // Removing the listener drops this anonymous class, which still references the target.
    mainLayoutView.setOnClickListener(null);
    mainLayoutView = null;
  }
}
