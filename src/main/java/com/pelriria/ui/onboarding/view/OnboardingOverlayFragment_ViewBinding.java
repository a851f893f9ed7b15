/*
 * Connects the overlay onboarding view to its fragment. The constructor looks up the permission
 * icon, label and row, the body text, the actions row and both buttons and stores them on the
 * fragment; next-button clicks go to navigateNextScene and settings clicks to openSettings. Both
 * button views are kept so unbind can remove their listeners. unbind works once: it clears all
 * seven fragment fields, then detaches and drops the two listeners.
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

public class OnboardingOverlayFragment_ViewBinding implements Unbinder {
  private OnboardingOverlayFragment target;

  private View btNextView;
  private View btSettingsView;

  @UiThread
  public OnboardingOverlayFragment_ViewBinding(final OnboardingOverlayFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails during binding, naming the field, when the layout lacks the id.
    target.ivPermission = Utils.findRequiredViewAsType(source, R.id.ivPermission, "field 'ivPermission'", ImageView.class);
    target.tvPermission = Utils.findRequiredViewAsType(source, R.id.tvPermission, "field 'tvPermission'", TextView.class);
    target.tvBody = Utils.findRequiredViewAsType(source, R.id.tvBody, "field 'tvBody'", TextView.class);
    target.llPermission = Utils.findRequiredView(source, R.id.llPermission, "field 'llPermission'");
    // llActions and llPermission are stored as plain Views; the fragment only uses them as
    // animation targets or toggles their visibility.
    target.llActions = Utils.findRequiredView(source, R.id.llActions, "field 'llActions'");
    view = Utils.findRequiredView(source, R.id.btNext, "field 'btNext' and method 'navigateNextScene'");
    target.btNext = Utils.castView(view, R.id.btNext, "field 'btNext'", Button.class);
    btNextView = view;
    // Debounced so a double tap cannot call markFinished and finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateNextScene();
      }
    });
    // This view variable is reused for the second button, so btNextView above keeps the first one.
    view = Utils.findRequiredView(source, R.id.btSettings, "field 'btSettings' and method 'openSettings'");
    target.btSettings = Utils.castView(view, R.id.btSettings, "field 'btSettings'", Button.class);
    btSettingsView = view;
    // Settings clicks are debounced the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSettings();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnboardingOverlayFragment target = this.target;
    // A second unbind throws rather than returning silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPermission = null;
    target.tvPermission = null;
    target.tvBody = null;
    target.llPermission = null;
    target.llActions = null;
    target.btNext = null;
    target.btSettings = null;

    // Removing listeners breaks the path from the views back to the fragment through the anonymous
    // classes.
    btNextView.setOnClickListener(null);
    btNextView = null;
    btSettingsView.setOnClickListener(null);
    btSettingsView = null;
  }
}
