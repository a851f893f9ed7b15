/*
 * Binds GeneralSettingsView's widgets by id, wires its listeners and undoes both on unbind. The
 * constructor looks up each required view in source, failing if an id is absent, and stores it
 * into the target's fields. It keeps its own references to the three views that get listeners, so
 * unbind() can detach them. unbind() may run once; a second call throws.
 */
package com.pelriria.apps.notificationpanel.generalsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelriria.os.R;

public class GeneralSettingsView_ViewBinding implements Unbinder {
  private GeneralSettingsView target;

  private View cbDimDisplayView;

  private View btBackView;

  private View btOkView;

  @UiThread
  public GeneralSettingsView_ViewBinding(GeneralSettingsView target) {
    // With one argument, the target view itself is searched for the child ids.
    this(target, target);
  }

  @UiThread
  public GeneralSettingsView_ViewBinding(final GeneralSettingsView target, View source) {
    this.target = target;

    View view;
    target.sScale = Utils.findRequiredViewAsType(source, R.id.sScale, "field 'sScale'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.cbDimDisplay, "field 'cbDimDisplay' and method 'setDimDisplay'");
    target.cbDimDisplay = Utils.castView(view, R.id.cbDimDisplay, "field 'cbDimDisplay'", CheckBox.class);
    cbDimDisplayView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.setDimDisplay(p0, p1);
      }
    });
    target.cbRequiredPower = Utils.findRequiredViewAsType(source, R.id.cbRequiredPower, "field 'cbRequiredPower'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btBack, "method 'back'");
    btBackView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap on Back triggers only
    // one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btOk, "method 'applyScale'");
    btOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyScale();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralSettingsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind hit the check above rather than detach the
    // listeners again.
    this.target = null;

    target.sScale = null;
    target.cbDimDisplay = null;
    target.cbRequiredPower = null;

    ((CompoundButton) cbDimDisplayView).setOnCheckedChangeListener(null);
    cbDimDisplayView = null;
    btBackView.setOnClickListener(null);
    btBackView = null;
    btOkView.setOnClickListener(null);
    btOkView = null;
  }
}
