/*
 * Provides the task bar window content and acts as the TaskBarScreen driven by the injected
 * presenter. The constructor builds a service-scoped component and injects the presenter. Views
 * are bound later, when the body is inflated. Incoming commands, start-panel clicks and the
 * show/close lifecycle are all forwarded to the presenter. The presenter calls back into this
 * class to resize or hide the bar, mark the start panel, and send hide or full-screen commands to
 * the desktop top bar service.
 */
package com.pelriria.controls.taskbar;

import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelriria.ZalnovelApplication;
import com.pelriria.controls.dock.DockAppsView;
import com.pelriria.controls.statusbar.StatusBarView;
import com.pelriria.controls.topbar.ZalnovelDesktopTopBar;
import com.pelriria.di.services.ServiceComponent;
import com.pelriria.di.services.ServiceModule;
import com.pelriria.os.R;
import com.zalnovel.framework.PelririaApi;
import com.zalnovel.framework.ui.WindowConfig;

import javax.inject.Inject;

public class TaskBarImpl extends PelririaApi implements TaskBarScreen {

    @BindView(R.id.layout_task_bar_container)
    LinearLayout taskBarContainer;
    @BindView(R.id.taskbar_layout_task_bar)
    LinearLayout taskBar;

    @BindView(R.id.sbView)
    StatusBarView sbView;

    @BindView(R.id.paView)
    DockAppsView dockAppsView;

    @BindView(R.id.ivStartPanel)
    ImageView ivStartPanel;


    @Inject
    TaskBarPresenter taskBarPresenter;
    private ServiceComponent serviceComponent;

    public TaskBarImpl(Service context, Intent launchIntent, int id) {
        super(context, launchIntent, id);

        // This builds a child component whose ServiceModule gets this object as the screen.
        // TaskBar exposes the component through getComponent.
        serviceComponent = ZalnovelApplication
                .getComponent(context)
                .plus(new ServiceModule(context, this));
        // Injection must run here, before any command or lifecycle call, because every forwarding
        // method dereferences taskBarPresenter.
        serviceComponent.inject(this);
    }

    @Override
    public int getAppBodyLayoutXml() {
        return R.layout.zalnovel_task_bar;
    }

    @Override
    public void initializeAndPopulateBody(View bodyView) {
        // View fields stay null until this bind. hideTaskBar, showTaskBar, startPanelToggled and
        // onClose all depend on it.
        ButterKnife.bind(this, bodyView);
    }

    @Override
    public WindowConfig getWindowConfiguration() {
        return new WindowConfig(0, 0, false);
    }

    public void onNewCommand(String commandAction, Intent intent) {
        taskBarPresenter.onNewCommand(commandAction, intent);
    }

    @Override
    public void onClose() {
        // The presenter stops before the clock is released and the window closes, so the views are
        // still bound while it shuts down.
        taskBarPresenter.onStop();
        sbView.releaseTextClock();
        super.onClose();
    }

    @Override
    public void onShow() {
        // The window is shown first, and only then is the presenter started.
        super.onShow();
        taskBarPresenter.onStart();
    }

    @Override
    public void hideTaskBar(int height) {
        // Editing the LayoutParams in place does not relayout by itself, so requestLayout is
        // needed. INVISIBLE hides the inner bar while the container keeps the given height.
        taskBarContainer.getLayoutParams().height = height;
        taskBar.setVisibility(View.INVISIBLE);
        taskBarContainer.requestLayout();
    }

    @Override
    public void showTaskBar(int height) {
        taskBarContainer.getLayoutParams().height = height;
        taskBar.setVisibility(View.VISIBLE);
        taskBarContainer.requestLayout();
    }

    @Override
    public void sendTopBarHideCommand() {
        // Commands reach the top bar by starting its service with an action string, here
        // "hide_bar".
        Intent hideTopBarIntent = new Intent(context, ZalnovelDesktopTopBar.class);
        hideTopBarIntent.setAction("hide_bar");
        context.startService(hideTopBarIntent);
    }

    @Override
    public void sendTopBarEnableFullScreenCommand() {
        Intent fullScreenIntent = new Intent(context, ZalnovelDesktopTopBar.class);
        fullScreenIntent.setAction("enable_full_screen_command");
        context.startService(fullScreenIntent);
    }

    @OnClick(R.id.ivStartPanel)
    public void appDrawerClicked() {
        taskBarPresenter.onAppDrawerClicked();
    }

    public ServiceComponent getComponent() {
        return serviceComponent;
    }

    @Override
    public void startPanelToggled(boolean isOpened) {
        // The start icon's selected state follows whether the panel is open.
        ivStartPanel.setSelected(isOpened);
    }

}
