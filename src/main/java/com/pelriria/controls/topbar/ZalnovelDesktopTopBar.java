/*
 * Hosts the desktop top bar as a framework window that stays on top, hides the focus indicator and
 * forces landscape. getPelririaAppInstance creates one ZalnovelDesktopTopBarImpl on its first call
 * and returns that same object afterwards; that object inflates the bar, binds its views and gets
 * a ZalnovelTopBarPresenter by injection. Command intents sent to the host are forwarded to that
 * presenter, which decides whether the bar is shown or collapsed and calls back into the Impl
 * through the ZalnovelTopBarScreen methods. Binding in initializeAndPopulateBody has to happen
 * before the presenter calls setupView, which uses the bound views.
 */
package com.pelriria.controls.topbar;

import android.app.Service;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelriria.ZalnovelApplication;
import com.pelriria.di.services.ServiceModule;
import com.pelriria.os.R;
import com.zalnovel.framework.PelririaApi;
import com.zalnovel.framework.constants.PelririaFrameworkFlags;
import com.zalnovel.framework.ui.PelririaAppFrameworkStub;
import com.zalnovel.framework.ui.PelririaFramework;
import com.zalnovel.framework.ui.Window;
import com.zalnovel.framework.ui.WindowConfig;

import javax.inject.Inject;

/**
 * Window host for the desktop top bar; it passes command intents to the single
 * ZalnovelDesktopTopBarImpl it creates.
 */
public class ZalnovelDesktopTopBar extends PelririaAppFrameworkStub {
    private ZalnovelDesktopTopBarImpl app;
    /**
     * Intent action that shows the bar at full height; HIDE_BAR below collapses it.
     */
    public static final String ENABLE_FULL_SCREEN_COMMAND = "enable_full_screen_command";
    public static final String HIDE_BAR = "hide_bar";

    @Override
    public PelririaFramework.StandOutLayoutParams getParams(int id, Window window) {
        return new PelririaFramework.StandOutLayoutParams(id, ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT, Integer.MAX_VALUE, 0);
    }

    @Override
    public int getFlags(int id) {
        return PelririaFrameworkFlags.FLAG_WINDOW_ALWAYS_ON_TOP
                | PelririaFrameworkFlags.FLAG_WINDOW_FOCUS_INDICATOR_DISABLE
                | PelririaFrameworkFlags.FLAG_FORCE_LANDSCAPE_ORIENTATION;
    }

    @Override
    public PelririaApi getPelririaAppInstance(int id) {
        // Created once and reused, so a later call with a different id still gets the instance
        // built with the first id and the launch intent of that moment.
        if (app == null) {
            app = new ZalnovelDesktopTopBarImpl(this, launchIntent, id);
        }
        return app;
    }

    @Override
    public Animation getShowAnimation(int id) {
        return null;
    }

    @Override
    public Animation getCloseAnimation(int id) {
        return null;
    }

    @Override
    public boolean onNewCommandIntent(Intent intent) {
        String action = intent.getAction();
        boolean isHandled = false;
        // A null or empty action, or a command that arrives before the Impl exists, returns false;
        // any other action returns true even when it matches neither command.
        if (!TextUtils.isEmpty(action) && this.app != null) {
            isHandled = true;
            // contentEquals compares the characters exactly, so a difference in case or extra
            // spaces prevents a match.
            if (action.contentEquals(ENABLE_FULL_SCREEN_COMMAND)) {
                this.app.mZalnovelTopBarPresenter.onFullScreenCommand();
            } else if (action.contentEquals(HIDE_BAR)) {
                this.app.mZalnovelTopBarPresenter.onHideCommand();
            }
        }
        return isHandled;
    }

    public static class ZalnovelDesktopTopBarImpl extends PelririaApi implements ZalnovelTopBarScreen {

        /**
         * Height in pixels that the container is collapsed to, both at setup and in hideTopBar.
         */
        private static final int DISABLE_TOP_BAR_HEIGHT = 1;

        @BindView(R.id.top_bar_bar_container_layout)
        View topBarContainer;

        @BindView(R.id.top_bar_unhide_area)
        View topBarUnhideArea;

        @BindView(R.id.top_bar_layout)
        View topBar;

        @BindView(R.id.top_bar_close_button)
        ImageButton closeButton;

        @BindView(R.id.top_bar_minimize_button)
        ImageView minimizedButton;

        @BindView(R.id.top_bar_hide_top_bar_button)
        ImageButton hideButton;

        @Inject
        ZalnovelTopBarPresenter mZalnovelTopBarPresenter;

        public ZalnovelDesktopTopBarImpl(Service service, Intent launchIntent, int id) {
            super(service, launchIntent, id);
            // Injection runs in the constructor, so mZalnovelTopBarPresenter is set before any
            // lifecycle callback uses it.
            ZalnovelApplication.getComponent(service)
                    .plus(new ServiceModule(service, this))
                    .inject(this);
        }

        @Override
        public int getAppBodyLayoutXml() {
            return R.layout.pelriria_top_bar;
        }

        @Override
        public void initializeAndPopulateBody(View body) {
            setupTopBarControls(body);
        }

        private void setupTopBarControls(View body) {
            // Binding must come first: the presenter call below reaches setupView, which reads the
            // bound fields.
            ButterKnife.bind(this, body);
            mZalnovelTopBarPresenter.setupTopBarControls();
        }

        @Override
        public void setupView() {
            // The bar starts collapsed and only grows when the presenter calls
            // enableFullScreenAppTopBar.
            topBarContainer.getLayoutParams().height = DISABLE_TOP_BAR_HEIGHT;
            // Hover and other generic motion over the unhide area is passed on together with the
            // bar's current visibility, and returning true consumes the event.
            topBarUnhideArea.setOnGenericMotionListener((v, event) -> {
                mZalnovelTopBarPresenter.onGenericMotion(event.getActionMasked(), topBar.getVisibility());
                return true;
            });
            View parent = (View) topBarContainer.getParent();
            parent.setClickable(false);
        }

        @Override
        public WindowConfig getWindowConfiguration() {
            return new WindowConfig(0, 0, false);
        }

        @Override
        public void enableFullScreenAppTopBar(int height) {
            // Changing the layout params in place does not trigger a layout by itself, hence
            // requestLayout after the visibility changes.
            topBarContainer.getLayoutParams().height = height;
            topBar.setVisibility(View.VISIBLE);
            topBarUnhideArea.setVisibility(View.INVISIBLE);
            topBarContainer.requestLayout();
        }

        @Override
        public void hideTopBar() {
            // The unhide area is left as it is here; only userHideTopBar makes it visible.
            topBarContainer.getLayoutParams().height = DISABLE_TOP_BAR_HEIGHT;
            topBar.setVisibility(View.INVISIBLE);
            topBarContainer.requestLayout();
        }

        @OnClick(R.id.top_bar_close_button)
        public void closeCurrentAppAndReturnToHome() {
            mZalnovelTopBarPresenter.closeCurrentApp();
        }

        @OnClick(R.id.top_bar_minimize_button)
        public void minimizedCurrentAppAndReturnToHome() {
            mZalnovelTopBarPresenter.minimizeCurrentApp();
        }

        @Override
        public void startHomeActivity() {

            Intent intent = new Intent();
            intent.setAction("com.zalnovel.HOME");
            // NEW_TASK is needed because the context is a service rather than an activity;
            // CLEAR_TOP closes any activities above an existing home activity in its task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }

        @Override
        public void onShow() {
            super.onShow();
            // The shutdown subscription starts only after the window is shown, and onClose drops
            // it before the window closes.
            mZalnovelTopBarPresenter.onStart();
        }

        @Override
        public void onClose() {
            mZalnovelTopBarPresenter.onStop();
            super.onClose();
        }

        /**
         * Assumes context is a ZalnovelDesktopTopBar; any other service fails the cast.
         */
        @Override
        public void shutdown() {
            ((ZalnovelDesktopTopBar) context).close(appId);
        }

        @OnClick(R.id.top_bar_hide_top_bar_button)
        void userHideTopBar() {
            // The unhide area is shown before the presenter hides the bar, so the collapsed bar
            // can later be brought back by hovering over it.
            topBarUnhideArea.setVisibility(View.VISIBLE);
            mZalnovelTopBarPresenter.onUserHideTopBar();
        }

        @Override
        public int getStatusBarHeight() {
            // getIdentifier returns 0 when the platform dimension is missing, which selects the
            // fallback below.
            int resourceId = context.getResources().getIdentifier("status_bar_height","dimen", "android");
            if (resourceId > 0) {
                return context.getResources().getDimensionPixelSize(resourceId);
            } else {
                // The cast drops any fraction, while getDimensionPixelSize above rounds to a whole
                // pixel size.
                return (int)context.getResources().getDimension(R.dimen.top_bar_height_normal);
            }
        }
    }
}
