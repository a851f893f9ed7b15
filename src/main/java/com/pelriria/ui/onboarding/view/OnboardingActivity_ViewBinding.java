/*
 * Links OnboardingActivity's view fields to views in a layout, found by id, and connects the exit
 * button's click to exit(). The constructor fills every field; unbind clears them once and removes
 * the click listener.
 */
package com.pelriria.ui.onboarding.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.pelriria.os.R;
import com.pelriria.widgets.LockedViewPager;
import com.pelriria.widgets.PageIndicator;

public class OnboardingActivity_ViewBinding implements Unbinder {
  private OnboardingActivity target;

  /**
   * Keeps the exit button so that unbind can remove its listener after the activity's field has
   * been cleared.
   */
  private View view2131558528;

  /**
   * Uses the window's decor view as the root when searching for the views.
   */
  @UiThread
  public OnboardingActivity_ViewBinding(OnboardingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an exception if its id is missing, or if the view has the wrong type;
   * the text passed in names the field for that message.
   */
  @UiThread
  public OnboardingActivity_ViewBinding(final OnboardingActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", LockedViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", PageIndicator.class);
    target.vLottie = Utils.findRequiredViewAsType(source, R.id.vLottie, "field 'vLottie'", LottieAnimationView.class);
    target.sceneRoot = Utils.findRequiredViewAsType(source, R.id.sceneRoot, "field 'sceneRoot'", ViewGroup.class);
    target.vSeparator = Utils.findRequiredView(source, R.id.vSeperator, "field 'vSeparator'");
    view = Utils.findRequiredView(source, R.id.btExit, "field 'btExit' and method 'exit'");
    target.btExit = view;
    view2131558528 = view;
    // A debounced listener, so clicks that arrive in quick succession call exit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.exit();
      }
    });
    target.flLogo = Utils.findRequiredView(source, R.id.flLogo, "field 'flLogo'");
    target.skipBtn = Utils.findRequiredViewAsType(source, R.id.skipBtn, "field 'skipBtn'", TextView.class);
  }

  /**
   * The target is cleared first, so a second call throws IllegalStateException instead of clearing
   * the fields again.
   */
  @Override
  @CallSuper
  public void unbind() {
    OnboardingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indicator = null;
    target.vLottie = null;
    target.sceneRoot = null;
    target.vSeparator = null;
    target.btExit = null;
    target.flLogo = null;
    target.skipBtn = null;

    view2131558528.setOnClickListener(null);
    view2131558528 = null;
  }
}
