/*
 * ButterKnife binding for StatusBarView. The constructor looks up each required child in the
 * source view and casts six of them into the view's fields. It also attaches debouncing click
 * listeners: seven views call handleStatusClicked and the keyboard icon calls handleKeyboardClick.
 * Each clicked view is kept in a private field so unbind can detach its listener. unbind clears
 * fields and listeners and may succeed only once.
 */
package com.pelriria.controls.statusbar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelriria.os.R;

public class StatusBarView_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind call is detected.
   */
  private StatusBarView target;

  private View view2131558635;

  private View view2131558638;

  private View view2131558641;

  private View view2131558639;

  private View view2131558642;

  private View view2131558640;

  private View view2131558636;

  private View view2131558637;

  @UiThread
  public StatusBarView_ViewBinding(StatusBarView target) {
    // Using the view itself as source means lookups search its own child hierarchy.
    this(target, target);
  }

  @UiThread
  public StatusBarView_ViewBinding(final StatusBarView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, naming the field and method from the
    // description string, so the layout must contain every bound id.
    view = Utils.findRequiredView(source, R.id.ivConnection, "field 'ivConnection' and method 'handleStatusClicked'");
    target.ivConnection = Utils.castView(view, R.id.ivConnection, "field 'ivConnection'", ImageView.class);
    view2131558635 = view;
    // DebouncingOnClickListener ignores further clicks on any view using it until a task posted to
    // the main thread re-enables them, so a fast double tap triggers one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleStatusClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBattery, "field 'ivBattery' and method 'handleStatusClicked'");
    target.ivBattery = Utils.castView(view, R.id.ivBattery, "field 'ivBattery'", ImageView.class);
    view2131558638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleStatusClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBattery, "field 'tvBattery' and method 'handleStatusClicked'");
    target.tvBattery = Utils.castView(view, R.id.tvBattery, "field 'tvBattery'", TextView.class);
    view2131558641 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleStatusClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNotification, "field 'tvNotification' and method 'handleStatusClicked'");
    target.tvNotification = Utils.castView(view, R.id.tvNotification, "field 'tvNotification'", TextView.class);
    view2131558639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleStatusClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSound, "field 'ivSound' and method 'handleStatusClicked'");
    target.ivSound = Utils.castView(view, R.id.ivSound, "field 'ivSound'", ImageView.class);
    view2131558642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleStatusClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvClock, "field 'tvClock' and method 'handleStatusClicked'");
    target.tvClock = Utils.castView(view, R.id.tvClock, "field 'tvClock'", TextClock.class);
    view2131558640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleStatusClicked(p0);
      }
    });
    // ivNotification and ivKeyBoard have no matching field, so only a listener is attached and the
    // view is kept solely so unbind can clear it.
    view = Utils.findRequiredView(source, R.id.ivNotification, "method 'handleStatusClicked'");
    view2131558636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleStatusClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivKeyBoard, "method 'handleKeyboardClick'");
    view2131558637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleKeyboardClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StatusBarView target = this.target;
    // A second unbind throws instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the view's child fields are null, so updateRightSideTaskBar must not be called on
    // an unbound view.
    target.ivConnection = null;
    target.ivBattery = null;
    target.tvBattery = null;
    target.tvNotification = null;
    target.ivSound = null;
    target.tvClock = null;

    // Removing listeners stops later clicks from reaching the target after unbind.
    view2131558635.setOnClickListener(null);
    view2131558635 = null;
    view2131558638.setOnClickListener(null);
    view2131558638 = null;
    view2131558641.setOnClickListener(null);
    view2131558641 = null;
    view2131558639.setOnClickListener(null);
    view2131558639 = null;
    view2131558642.setOnClickListener(null);
    view2131558642 = null;
    view2131558640.setOnClickListener(null);
    view2131558640 = null;
    view2131558636.setOnClickListener(null);
    view2131558636 = null;
    view2131558637.setOnClickListener(null);
    view2131558637 = null;
  }
}
