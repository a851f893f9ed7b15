/*
 * Adapts an Activity-style subclass to the PelririaApi window host. The host hands the body view
 * to initializeAndPopulateBody, which stores it and calls onCreate, and the host's onShow, onClose
 * and onKeyEvent calls become Activity-like hooks that default to no-ops or false. The _Compat
 * methods stand in for common Activity calls, working on mainBodyView, context and launchIntent.
 */
package com.zalnovel.framework;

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

import com.zalnovel.framework.ui.PelririaAppFrameworkStub;
import com.zalnovel.framework.ui.WindowConfig;

public abstract class PelririaActivityAdapter extends PelririaApi {

    protected boolean isShown;
    protected View mainBodyView;

    public PelririaActivityAdapter(Context context, Intent launchIntent, int appId) {
        super(context, launchIntent, appId);
    }

    protected abstract void onCreate();

    public void onPostCreate(Bundle savedInstanceState) {

    }

    protected void onResume() {
    }

    public void onResumeFragments() {
    }

    protected void onRestart() {

    }

    protected void onStop() {

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    public void onBackPressed() {

    }

    @Override
    public int getAppId() {
        return appId;
    }

    public View getRootView() {

        return mainBodyView;
    }

    @Override
    public abstract int getAppBodyLayoutXml();

    @Override
    public final void initializeAndPopulateBody(View view) {
        // Stored before onCreate so the subclass can use findViewById_Compat and
        // setContentView_Compat from inside onCreate.
        mainBodyView = view;
        onCreate();
    }

    @Override
    public final WindowConfig getWindowConfiguration() {
        int width = 1280;
        int height = 900;
        return new WindowConfig(width, height, true);
    }

    @Override
    public void onShow() {
        if (!isShown) {
            isShown = true;
            // new Handler(Callback) binds to the calling thread's Looper, so onShow must run on a
            // thread that has one. The message fires after 500 ms and runs the first-show hooks
            // with an empty Bundle.
            new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    onPostCreate(new Bundle());
                    onResume();
                    onResumeFragments();
                    return true;
                }
            }).sendEmptyMessageDelayed(0, 500);
        } else {
            // Later shows skip onPostCreate and resume at once.
            onResume();
            onResumeFragments();
        }
    }

    @Override
    public void onClose() {
        onStop();
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        if (event != null) {
            // 4 and 1 are KeyEvent.KEYCODE_BACK and ACTION_UP, and 0 below is ACTION_DOWN. Back is
            // consumed on both down and up, but onBackPressed fires only on up.
            if (4 == event.getKeyCode()) {
                if (1 == event.getAction()) {
                    onBackPressed();
                }

                return true;
            } else if (event.getAction() == 0) {
                return onKeyDown(event.getKeyCode(), event);
            } else if (1 == event.getAction()) {
                return onKeyUp(event.getKeyCode(), event);
            }
        }
        // Null events and other actions fall through to the base, which returns false.
        return super.onKeyEvent(event);
    }

    @Override
    public int getAppHeaderLayoutXml() {
        return 0;
    }
    // compat methods

    public void setContentView_Compat(int layout) {
        // The body view must be attached to a ViewGroup, so this only works after
        // initializeAndPopulateBody.
        ViewGroup rootContainer = (ViewGroup) mainBodyView.getParent();
        mainBodyView.setVisibility(View.GONE);
        rootContainer.removeView(mainBodyView);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns the parent, so mainBodyView then refers to the
        // container and findViewById_Compat searches all of it.
        mainBodyView = inflater.inflate(layout, rootContainer, true);
    }

    public View findViewById_Compat(int id) {
        return mainBodyView.findViewById(id);
    }

    public void startActivity_Compat(Intent intent) {
        context.startActivity(intent);
    }

    /**
     * context must be a PelririaAppFrameworkStub, or the cast throws ClassCastException.
     */
    public void finish_Compat() {
        ((PelririaAppFrameworkStub) context).closeAll();
    }

    public Intent getIntent_Compat() {
        return launchIntent;
    }

    public ComponentName getComponentName_Compat() {
        return new ComponentName(context.getApplicationContext(), getClass());
    }

    public int getChangingConfigurations_Compat() {
        return 1;
    }

    public boolean supportRequestWindowFeature_Compat(int requestFeature) {
        return false;
    }
}
