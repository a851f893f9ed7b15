/*
 * Looks up six views by id in the inflated body and stores them in the fields of the given
 * ZalnovelDesktopTopBarImpl, then attaches click listeners that call its close, minimize and hide
 * methods. Each lookup is required, so a body missing any of these ids fails during construction
 * with the quoted description. The three clickable views are also kept in this object so that
 * unbind can detach their listeners after the target's fields are cleared. unbind nulls the target
 * reference first, so a second call throws instead of clearing twice.
 */
package com.pelriria.controls.topbar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelriria.os.R;

/**
 * Wires the views and click handlers of ZalnovelDesktopTopBarImpl from its inflated body, and undoes
 * this in unbind.
 */
public class ZalnovelDesktopTopBar$ZalnovelDesktopTopBarImpl_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared.
   */
  private ZalnovelDesktopTopBar.ZalnovelDesktopTopBarImpl target;

  /**
   * The close button view, kept so unbind can remove its listener without going through the
   * target.
   */
  private View view2131558537;

  private View view2131558535;

  private View view2131558536;

  @UiThread
  public ZalnovelDesktopTopBar$ZalnovelDesktopTopBarImpl_ViewBinding(final ZalnovelDesktopTopBar.ZalnovelDesktopTopBarImpl target,
      View source) {
    this.target = target;

    View view;
    target.topBarContainer = Utils.findRequiredView(source, R.id.top_bar_bar_container_layout, "field 'topBarContainer'");
    target.topBarUnhideArea = Utils.findRequiredView(source, R.id.top_bar_unhide_area, "field 'topBarUnhideArea'");
    target.topBar = Utils.findRequiredView(source, R.id.top_bar_layout, "field 'topBar'");
    view = Utils.findRequiredView(source, R.id.top_bar_close_button, "field 'closeButton' and method 'closeCurrentAppAndReturnToHome'");
    // castView checks that the found view is an ImageButton, so a different view type under this
    // id fails here rather than at first use.
    target.closeButton = Utils.castView(view, R.id.top_bar_close_button, "field 'closeButton'", ImageButton.class);
    view2131558537 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeCurrentAppAndReturnToHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.top_bar_minimize_button, "field 'minimizedButton' and method 'minimizedCurrentAppAndReturnToHome'");
    // minimizedButton is cast as an ImageView, unlike the two ImageButton fields.
    target.minimizedButton = Utils.castView(view, R.id.top_bar_minimize_button, "field 'minimizedButton'", ImageView.class);
    view2131558535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.minimizedCurrentAppAndReturnToHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.top_bar_hide_top_bar_button, "field 'hideButton' and method 'userHideTopBar'");
    target.hideButton = Utils.castView(view, R.id.top_bar_hide_top_bar_button, "field 'hideButton'", ImageButton.class);
    view2131558536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userHideTopBar();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZalnovelDesktopTopBar.ZalnovelDesktopTopBarImpl target = this.target;
    // The check comes before anything is cleared, so a repeated unbind fails without touching the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBarContainer = null;
    target.topBarUnhideArea = null;
    target.topBar = null;
    target.closeButton = null;
    target.minimizedButton = null;
    target.hideButton = null;

    // The listeners are removed through the stored views because the target's view fields were
    // already nulled above.
    view2131558537.setOnClickListener(null);
    view2131558537 = null;
    view2131558535.setOnClickListener(null);
    view2131558535 = null;
    view2131558536.setOnClickListener(null);
    view2131558536 = null;
  }
}
