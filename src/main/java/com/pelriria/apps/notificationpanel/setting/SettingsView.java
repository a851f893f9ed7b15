/*
 * Shows volume, Wi-Fi, phone signal, battery and Bluetooth state as icon and text pairs, and lets
 * the user change volume, log out or open general settings. Each constructor injects the presenter
 * and navigator. Once inflation finishes, the child views are bound, the seek bar is wired to the
 * presenter and current settings are requested. The presenter answers through the SettingsScreen
 * update methods, and detaching disposes it. In edit mode, injection and presenter calls are
 * skipped.
 */
package com.pelriria.apps.notificationpanel.setting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelriria.apps.notificationpanel.NotificationPanel;
import com.pelriria.apps.notificationpanel.base.ViewNavigator;
import com.pelriria.apps.notificationpanel.di.SettingsModule;
import com.pelriria.di.ServiceComponentProvider;
import com.pelriria.os.R;
import com.jakewharton.rxbinding2.widget.RxSeekBar;

import javax.inject.Inject;

public class SettingsView extends RelativeLayout implements SettingsScreen {

  @Inject SettingsPresenter presenter;

  @Inject ViewNavigator viewNavigator;

  @BindView(R.id.ivSound) ImageView ivSound;

  @BindView(R.id.sbSound) SeekBar sbSound;

  @BindView(R.id.ivWifi) ImageView ivWifi;

  @BindView(R.id.tvWifi) TextView tvWifi;

  @BindView(R.id.ivPhone) ImageView ivPhone;

  @BindView(R.id.tvPhone) TextView tvPhone;

  @BindView(R.id.ivBattery) ImageView ivBattery;

  @BindView(R.id.tvBattery) TextView tvBattery;

  @BindView(R.id.ivBluetooth) ImageView ivBluetooth;

  @BindView(R.id.tvBluetooth) TextView tvBluetooth;

  /**
   * Cached view inflated from the settings stub; null until the first settings click.
   */
  private View generalSettingView;

  public SettingsView(Context context) {
    super(context);
    inject();
  }

  public SettingsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inject();
  }

  public SettingsView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inject();
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Child views exist only after inflation, so binding happens here and not in a constructor.
    // The presenter calls below rely on the bound fields.
    ButterKnife.bind(this);
    if (!isInEditMode()) {
      setUpListener();
      presenter.getSettings();
    }
  }

  private void setUpListener() {
    // userChanges emits the current progress on subscribe and afterwards only changes made by the
    // user. skip(1) drops that first value, and progress set from updateVolume is not a user
    // change, so it never flows back to the presenter.
    presenter.bindVolumeValue(RxSeekBar.userChanges(sbSound).skip(1));
  }

  @Override
  protected void onDetachedFromWindow() {
    presenter.dispose();
    super.onDetachedFromWindow();
  }

  private void inject() {
    if (!isInEditMode()) {
      if (!(getContext() instanceof ServiceComponentProvider)) {
        // Fails fast if the host context cannot supply the component needed for injection.
        throw new AssertionError(
            "host context must implement "
                + ServiceComponentProvider.class.getName());
      }
      ((ServiceComponentProvider) getContext()).getComponent()
          .plus(new SettingsModule(this))
          .inject(this);
    }
  }

  @Override
  public void updateMaxLevel(int maxVolume) {
    sbSound.setMax(maxVolume);
  }

  @OnClick({ R.id.tvLogout, R.id.ivLogout }) public void logout() {
    ((NotificationPanel) getContext()).close();
    presenter.logout();
  }

  @OnClick({ R.id.ivSetting, R.id.tvSetting }) public void navigateSettingsScreen() {
    if (generalSettingView == null) {
      // A ViewStub leaves the hierarchy once inflated, so a second lookup would find nothing; the
      // cached view avoids it.
      ViewStub stub = (ViewStub) getRootView().findViewById(R.id.vSettingsStub);
      // The listener runs inside inflate() before it returns, so the navigator receives the view,
      // which is set GONE, and push() happens on this first click.
      stub.setOnInflateListener((stub1, inflated) -> {
        generalSettingView = inflated;
        viewNavigator.take(inflated);
        generalSettingView.setVisibility(View.GONE);
        viewNavigator.push();
      });
      generalSettingView = stub.inflate();
    } else {
      viewNavigator.push();
    }
  }

  @Override
  public void updateVolume(Pair<Drawable, Integer> volume) {
    ivSound.setImageDrawable(volume.first);
    sbSound.setProgress(volume.second);
  }

  @Override
  public void updateBluetooth(Pair<Drawable, String> bluetooth) {
    ivBluetooth.setImageDrawable(bluetooth.first);
    tvBluetooth.setText(bluetooth.second);
  }

  @Override
  public void updateNetwork(Pair<Drawable, String> network) {
    ivWifi.setImageDrawable(network.first);
    tvWifi.setText(network.second);
  }

  @Override
  public void updateSignal(Pair<Drawable, String> signal) {
    ivPhone.setImageDrawable(signal.first);
    tvPhone.setText(signal.second);
  }

  @Override
  public void updateBattery(Pair<Drawable, String> battery) {
    ivBattery.setImageDrawable(battery.first);
    tvBattery.setText(battery.second);
  }
}
