/*
 * Looks up the installer page's Install and Next buttons in the inflated view, stores them on the
 * fragment and routes their clicks to installZalnovelApp and navigateNextScene. The button views
 * are kept so unbind can detach the listeners and clear the fragment's fields, after which the
 * binding can't be used again.
 */
package com.pelriria.ui.onboarding.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelriria.os.R;

/**
 * Binds the installer page's Install and Next buttons and their click handlers.
 */
public class OnboardingZalnovelInstallerFragment_ViewBinding implements Unbinder {
  private OnboardingZalnovelInstallerFragment target;

  private View btInstallView;
  private View btNextView;

  @UiThread
  public OnboardingZalnovelInstallerFragment_ViewBinding(final OnboardingZalnovelInstallerFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the id; the description string names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.btInstall, "field 'btInstall' and method 'installZalnovelApp'");
    target.btInstall = Utils.castView(view, R.id.btInstall, "field 'btInstall'", Button.class);
    btInstallView = view;
    // Debounced listener, so rapid repeat taps are collapsed rather than each starting an install.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.installZalnovelApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.btNext, "field 'btNext' and method 'navigateNextScene'");
    target.btNext = Utils.castView(view, R.id.btNext, "field 'btNext'", Button.class);
    btNextView = view;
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
    OnboardingZalnovelInstallerFragment target = this.target;
    // A second unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above catches any repeat call.
    this.target = null;

    target.btInstall = null;
    target.btNext = null;

    btInstallView.setOnClickListener(null);
    btInstallView = null;
    btNextView.setOnClickListener(null);
    btNextView = null;
  }
}
