package com.pelriria.apps.notificationpanel.userfeedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelriria.os.R;
import com.pelriria.widgets.BetterViewAnimator;

/**
 * Connects a UserFeedbackView to its layout. It looks up the view animator and four buttons by id
 * and fails if any is missing. Each button gets a debouncing click listener that calls the
 * matching view method. unbind() reverses every step and may run only once.
 */
public class UserFeedbackView_ViewBinding implements Unbinder {
  private UserFeedbackView target;

  private View btnNoEnjoying;
  private View btnYesEnjoying;
  private View btnNoProvide;
  private View btnYesProvide;

  @UiThread
  public UserFeedbackView_ViewBinding(UserFeedbackView target) {
    // The view serves as its own lookup root, so the ids are searched among its own descendants.
    this(target, target);
  }

  @UiThread
  public UserFeedbackView_ViewBinding(final UserFeedbackView target, View source) {
    this.target = target;

    View view;
    target.userFeedbackViewAnimator = Utils.findRequiredViewAsType(source, R.id.user_feedback_view_animator, "field 'userFeedbackViewAnimator'", BetterViewAnimator.class);
    view = Utils.findRequiredView(source, R.id.btn_no_enjoying, "method 'onNotEnjoying'");
    btnNoEnjoying = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive before the first one has
    // finished.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotEnjoying();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_yes_enjoying, "method 'onYesEnjoying'");
    btnYesEnjoying = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYesEnjoying();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_no_provide, "method 'onNotProvideFeedback'");
    btnNoProvide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotProvideFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_yes_provide, "method 'onYesProvideFeedback'");
    btnYesProvide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYesProvideFeedback();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFeedbackView target = this.target;
    // A second unbind is rejected because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a failure later in this method still counts as
    // unbound.
    this.target = null;

    target.userFeedbackViewAnimator = null;

    // Removing each listener drops its reference to the view before the button field is cleared.
    btnNoEnjoying.setOnClickListener(null);
    btnNoEnjoying = null;
    btnYesEnjoying.setOnClickListener(null);
    btnYesEnjoying = null;
    btnNoProvide.setOnClickListener(null);
    btnNoProvide = null;
    btnYesProvide.setOnClickListener(null);
    btnYesProvide = null;
  }
}
