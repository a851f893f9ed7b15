/*
 * Custom LinearLayout showing connection, battery, notification, sound and clock state and
 * forwarding taps. Every constructor injects the presenter through a subcomponent given this view.
 * ButterKnife binds the children once inflation finishes, and the presenter is then asked for
 * system settings. Detaching disposes the presenter and sets a flag, so a later reattach requests
 * settings again.
 */
package com.pelriria.controls.statusbar;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelriria.ZalnovelApplication;
import com.pelriria.controls.di.StatusTaskBarModule;
import com.pelriria.os.R;

import javax.inject.Inject;

public class StatusBarView extends LinearLayout implements StatusBarScreen{


  private InputMethodManager inputMethodManager;

  /**
   * Set only by onDetachedFromWindow, so onAttachedToWindow skips the first attach, whose request
   * onFinishInflate already made.
   */
  private boolean detached;

  @Inject StatusBarPresenter presenter;

  @BindView(R.id.ivConnection) ImageView ivConnection;
  @BindView(R.id.ivBattery) ImageView ivBattery;
  @BindView(R.id.tvBattery) TextView tvBattery;
  @BindView(R.id.tvNotification) TextView tvNotification;
  @BindView(R.id.ivSound) ImageView ivSound;
  @BindView(R.id.tvClock) TextClock tvClock;

  public StatusBarView(Context context) {
    super(context);
    init();
  }


  public StatusBarView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public StatusBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);
    // In the layout editor init skipped injection, so presenter is null here and must not be
    // touched.
    if(isInEditMode()) return;

    presenter.getSystemSettings();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Reattach after a detach: the presenter was disposed, so settings are requested again.
    if (detached) {
      detached = false;
      presenter.getSystemSettings();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    presenter.dispose();
    detached = true;
    super.onDetachedFromWindow();
  }

  public void init() {
    if(isInEditMode()) return;
    // Builds a subcomponent whose module receives this view, then fills the presenter field; this
    // runs before inflation binds any children.
    ZalnovelApplication.getComponent(getContext())
        .plus(new StatusTaskBarModule(this))
        .inject(this);
    inputMethodManager = (InputMethodManager)
        getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
  }

  @Override
  @OnClick({R.id.tvClock, R.id.ivConnection,
      R.id.ivBattery, R.id.tvNotification,
      R.id.tvBattery, R.id.ivNotification,
      R.id.ivSound})
  public void handleStatusClicked(View view) {
    presenter.openSideBarPanel();
  }

  @Override
  @OnClick(R.id.ivKeyBoard)
  public void handleKeyboardClick(View view) {
    inputMethodManager.showInputMethodPicker();
  }

  @Override
  public void updateRightSideTaskBar(StatusBarViewModel model) {
    ivConnection.setImageDrawable(model.connectionIcon());
    ivBattery.setImageDrawable(model.batteryIcon());

    // A batteryLevel of "-1" leaves the previous battery text on screen; any other value replaces
    // it.
    if (!"-1".equals(model.batteryLevel())) {
      tvBattery.setText(model.batteryLevel());
    }
    tvNotification.setText(model.notificationCount());
    ivSound.setImageDrawable(model.audioIcon());
  }


  /**
   * Removes the clock from its parent and drops the reference. A second call finds tvClock null
   * and does nothing; the method is synchronized on the view.
   */
  public synchronized void releaseTextClock() {
    if(tvClock != null) {
      ViewManager parent = (ViewManager) tvClock.getParent();
      if (parent != null) {
        parent.removeView(tvClock);
      }
      tvClock = null;
    }
  }
}
