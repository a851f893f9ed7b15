/*
 * Connects an onboarding last-page view to its fragment: the constructor looks up the feedback
 * field and the start button in the inflated layout and stores them on the fragment, then routes
 * start-button clicks to openDesktop. unbind reverses this once, clearing the fragment's view
 * fields and the click listener so the fragment no longer points at a destroyed view tree.
 */
package com.pelriria.ui.onboarding.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelriria.os.R;

public class OnboardingLastFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null value is what makes a second unbind fail.
   */
  private OnboardingLastFragment target;

  /**
   * Kept separately so unbind can detach the listener even after the fragment's field has been
   * cleared.
   */
  private View btStartView;

  @UiThread
  public OnboardingLastFragment_ViewBinding(final OnboardingLastFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup: a layout without this id fails here with an exception naming the field,
    // not later with a null.
    target.etFeedback = Utils.findRequiredViewAsType(source, R.id.etFeedback, "field 'etFeedback'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btStart, "field 'btStart' and method 'openDesktop'");
    target.btStart = Utils.castView(view, R.id.btStart, "field 'btStart'", Button.class);
    btStartView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a fast double tap opens the desktop once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDesktop();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnboardingLastFragment target = this.target;
    // Unbinding twice is treated as a programming error, not silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFeedback = null;
    target.btStart = null;

    // The listener is removed before the view reference is dropped so the view stops holding the
    // fragment through the anonymous listener.
    btStartView.setOnClickListener(null);
    btStartView = null;
  }
}
