/*
 * Connects a middle onboarding page view to its fragment. The constructor looks up the body text,
 * permission icon, label and row, and both buttons, storing each on the fragment; clicks on
 * settings go to openSettings and clicks on next go to navigateNextScene. Both button views are
 * also kept here so unbind can remove their listeners. unbind works once: it clears all six
 * fragment fields, then detaches and drops both listeners.
 */
package com.pelriria.ui.onboarding.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelriria.os.R;

public class OnboardingMiddleFragment_ViewBinding implements Unbinder {
  private OnboardingMiddleFragment target;

  private View btSettingsView;
  private View btNextView;

  @UiThread
  public OnboardingMiddleFragment_ViewBinding(final OnboardingMiddleFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups: a layout without one of these ids fails during binding, with the field
    // named in the message.
    target.tvBody = Utils.findRequiredViewAsType(source, R.id.tvBody, "field 'tvBody'", TextView.class);
    target.ivPermission = Utils.findRequiredViewAsType(source, R.id.ivPermission, "field 'ivPermission'", ImageView.class);
    target.tvPermission = Utils.findRequiredViewAsType(source, R.id.tvPermission, "field 'tvPermission'", TextView.class);
    // Kept as a plain View because the fragment only changes its visibility.
    target.llPermission = Utils.findRequiredView(source, R.id.llPermission, "field 'llPermission'");
    // The message names both the field and the click method, since this one lookup serves both.
    view = Utils.findRequiredView(source, R.id.btSettings, "field 'btSettings' and method 'openSettings'");
    target.btSettings = Utils.castView(view, R.id.btSettings, "field 'btSettings'", Button.class);
    btSettingsView = view;
    // Debounced so a quick double tap triggers the settings action once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.btNext, "field 'btNext' and method 'navigateNextScene'");
    target.btNext = Utils.castView(view, R.id.btNext, "field 'btNext'", Button.class);
    btNextView = view;
    // Same debouncing for next, which keeps a double tap from paging forward twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateNextScene();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnboardingMiddleFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared before the listeners, using the local copy taken above, because
    // this.target is already null.
    target.tvBody = null;
    target.ivPermission = null;
    target.tvPermission = null;
    target.llPermission = null;
    target.btSettings = null;
    target.btNext = null;

    // Detaching listeners breaks the path from the views back to the fragment through the
    // anonymous classes.
    btSettingsView.setOnClickListener(null);
    btSettingsView = null;
    btNextView.setOnClickListener(null);
    btNextView = null;
  }
}
