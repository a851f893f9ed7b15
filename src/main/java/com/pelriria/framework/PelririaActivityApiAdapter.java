/*
 * Maps the host framework's window callbacks onto Activity-style _Compat hooks so Activity code
 * can run inside a framework window. initializeAndPopulateBody stores the host view and app id and
 * then calls onCreate_Compat. onShow drives the post-create and resume hooks, onClose drives
 * onStop_Compat, and onKeyEvent routes keys to the back, key-down and key-up hooks. The stored
 * body view backs setContentView_Compat and findViewById_Compat.
 */
package com.pelriria.framework;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelriria.framework.ui.PelririaAppFrameworkStub;
import com.zalnovel.framework.ui.Window;
import com.zalnovel.framework.ui.WindowConfig;

/**
 * Adapter to convert between the APIs of Android Activity and PelririaAppFrameworkStub
 */
public abstract class PelririaActivityApiAdapter extends PelririaAppFrameworkStub {

  /**
   * Body view that layout lookups run against; setContentView_Compat replaces it.
   */
  protected View mainBodyView;
  protected int appId;

  public void onPostCreate_Compat(Bundle savedInstanceState) {
  }

  protected void onResume_Compat() {
  }

  public void onResumeFragments_Compat() {
  }

  protected abstract void onCreate_Compat();

  protected void onRestart_Compat() {
  }

  protected void onStop_Compat() {
  }

  public boolean onKeyDown_Compat(int keyCode, KeyEvent event) {
    return false;
  }

  public boolean onKeyUp_Compat(int keyCode, KeyEvent event) {
    return false;
  }

  public void onBackPressed_Compat() {
  }

  public int getAppId() {
    return appId;
  }

  public View getRootView() {
    return mainBodyView;
  }

  @Override
  public WindowConfig getWindowConfiguration() {
    return new WindowConfig(1280, 900, true);
  }

  @Override
  public void initializeAndPopulateBody(int appId, View appHostView) {
    // Both fields are set before onCreate_Compat, so the subclass can already call
    // setContentView_Compat, findViewById_Compat and getWindow_Compat from inside it.
    mainBodyView = appHostView;
    this.appId = appId;
    onCreate_Compat();
  }

  /**
   * False until the first onShow; it separates the first, delayed start from later resumes.
   */
  protected boolean isShown;

  @Override
  public void onShow(final int appId, final Window window) {
    super.onShow(appId, window);
    if (!isShown) {
      isShown = true;
      // On the first show, run the post-create and resume callbacks
      // through a handler after a short delay.
      Handler handle = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
          onPostCreate_Compat(new Bundle());
          onResume_Compat();
          onResumeFragments_Compat();
          return true;
        }
      });
      // Handler(Callback) binds to the calling thread's Looper, so the three hooks run on the
      // thread that called onShow, 500 ms after this call returns rather than inside it.
      handle.sendEmptyMessageDelayed(0, 500);
    } else {
      // Later shows skip onPostCreate_Compat and resume at once.
      onResume_Compat();
      onResumeFragments_Compat();
    }
  }

  @Override
  public void onClose(final int appId, final Window window) {
    onStop_Compat();
    super.onClose(appId, window);
  }

  @Override
  public boolean onKeyEvent(final int appId, Window window, KeyEvent event) {
    if (event != null) {
      // Backkey Intercept
      if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
        // The back key is consumed on both its down and up events, so super never sees it, but
        // onBackPressed_Compat fires only once, on the up event.
        if (KeyEvent.ACTION_UP == event.getAction()) {
          onBackPressed_Compat();
        }
        return true;
      } else {

        // Other keys return whatever the subclass hooks return; actions other than down and up,
        // and a null event, fall through to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
          return onKeyDown_Compat(event.getKeyCode(), event);
        } else if (KeyEvent.ACTION_UP == event.getAction()) {
          return onKeyUp_Compat(event.getKeyCode(), event);
        }
      }
    }
    return super.onKeyEvent(appId, window, event);
  }

  @Override
  public int getAppHeaderLayoutXml() {
    return 0;
  }

  public void setContentView_Compat(int layoutResID) {
    // Requires the body view to have a parent; the old view is hidden and removed so the new
    // layout takes its place in that parent.
    ViewGroup mainViewParent = (ViewGroup) mainBodyView.getParent();
    mainBodyView.setVisibility(View.GONE);
    mainViewParent.removeView(mainBodyView);
    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // With attachToRoot true, inflate returns the parent rather than the new layout's root, so
    // afterwards mainBodyView is the parent and findViewById_Compat searches all of it.
    mainBodyView = inflater.inflate(layoutResID, mainViewParent, true);
  }

  public View findViewById_Compat(int viewId) {
    return mainBodyView.findViewById(viewId);
  }

  public void startActivity_Compat(Intent intent) {
    startActivity(intent);
  }

  public void finish_Compat() {
    closeAll();
  }

  public Intent getIntent_Compat() {
    return launchIntent;
  }

  public ComponentName getComponentName_Compat() {
    // Built from the runtime subclass, so each subclass reports its own class.
    return new ComponentName(getApplicationContext(), this.getClass());
  }

  public int getChangingConfigurations_Compat() {
    return 1;
  }

  public Window getWindow_Compat() {
    return getWindow(appId);
  }

  public boolean supportRequestWindowFeature_Compat(int featureId) {
    return false;
  }

  @Override
  public abstract int getAppBodyLayoutXml();
}
