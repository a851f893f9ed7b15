/*
 * Connects a SettingsView to its layout. Each view field is looked up by id and cast, and the
 * logout and settings views get click listeners that call back into the target. unbind() reverses
 * this by clearing the fields and listeners, and can succeed only once.
 */
package com.pelriria.apps.notificationpanel.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelriria.os.R;

public class SettingsView_ViewBinding implements Unbinder {
  private SettingsView target;

  private View tvLogoutView;
  private View ivLogoutView;
  private View ivSettingView;
  private View tvSettingView;

  @UiThread
  public SettingsView_ViewBinding(SettingsView target) {
    // Uses the target itself as the lookup root, since SettingsView is the layout container.
    this(target, target);
  }

  @UiThread
  public SettingsView_ViewBinding(final SettingsView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // so the layout must contain all ten ids.
    target.ivSound = Utils.findRequiredViewAsType(source, R.id.ivSound, "field 'ivSound'", ImageView.class);
    target.sbSound = Utils.findRequiredViewAsType(source, R.id.sbSound, "field 'sbSound'", SeekBar.class);
    target.ivWifi = Utils.findRequiredViewAsType(source, R.id.ivWifi, "field 'ivWifi'", ImageView.class);
    target.tvWifi = Utils.findRequiredViewAsType(source, R.id.tvWifi, "field 'tvWifi'", TextView.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.ivPhone, "field 'ivPhone'", ImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.ivBattery = Utils.findRequiredViewAsType(source, R.id.ivBattery, "field 'ivBattery'", ImageView.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tvBattery, "field 'tvBattery'", TextView.class);
    target.ivBluetooth = Utils.findRequiredViewAsType(source, R.id.ivBluetooth, "field 'ivBluetooth'", ImageView.class);
    target.tvBluetooth = Utils.findRequiredViewAsType(source, R.id.tvBluetooth, "field 'tvBluetooth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvLogout, "method 'logout'");
    tvLogoutView = view;
    // DebouncingOnClickListener collapses rapid repeated clicks into one doClick, so a double tap
    // does not call logout twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLogout, "method 'logout'");
    ivLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    // The settings icon and its label open the same screen; each view keeps its own field so
    // unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.ivSetting, "method 'navigateSettingsScreen'");
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateSettingsScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSetting, "method 'navigateSettingsScreen'");
    tvSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateSettingsScreen();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsView target = this.target;
    // A second unbind() fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means the binding is marked as cleared even if a later step in this
    // method throws.
    this.target = null;

    target.ivSound = null;
    target.sbSound = null;
    target.ivWifi = null;
    target.tvWifi = null;
    target.ivPhone = null;
    target.tvPhone = null;
    target.ivBattery = null;
    target.tvBattery = null;
    target.ivBluetooth = null;
    target.tvBluetooth = null;

    // The listeners hold a reference to target, so they are removed from the views before the view
    // references are dropped.
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
    ivLogoutView.setOnClickListener(null);
    ivLogoutView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    tvSettingView.setOnClickListener(null);
    tvSettingView = null;
  }
}
