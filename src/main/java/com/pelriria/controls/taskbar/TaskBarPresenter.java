/*
 * Keeps the task bar shown or hidden in step with app launches and start-panel events. onStart
 * subscribes to seven event types on GrandCentralDispatch's stream, and each routes to a private
 * handler that calls TaskBarScreen. Showing always uses the resource height; hiding uses a fixed
 * height of 2. mShouldHideTaskBar is the shared state: hide commands and full-screen launches set
 * it, while setup and ordinary app launches clear it. A StartZalnovelFullScreenAppAction hides the
 * bar only if the flag is already set. onStop disposes every subscription together.
 */
package com.pelriria.controls.taskbar;

import android.content.Intent;

import com.pelriria.application.RunningAppTracker;
import com.pelriria.apps.startpanel.ToggleStartMenuAction;
import com.pelriria.di.application.ResourceUtil;
import com.pelriria.di.services.ServiceScope;
import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.dispatch.action.CloseZalnovelFullScreenAppAction;
import com.pelriria.dispatch.action.HideTaskBarAction;
import com.pelriria.dispatch.action.LaunchZalnovelAppAction;
import com.pelriria.dispatch.action.LaunchZalnovelFullScreenAppAction;
import com.pelriria.dispatch.action.StartPanelToggleAction;
import com.pelriria.dispatch.action.StartZalnovelFullScreenAppAction;
import com.pelriria.dispatch.action.ToggleStartPanelAction;
import com.pelriria.support.ZalnovelAppFrameworkManager;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import timber.log.Timber;

@ServiceScope
public class TaskBarPresenter {
    /**
     * Passed to the screen when hiding, in place of the resource height used when showing.
     */
    private static final int TASKBAR_HIDDEN_HEIGHT = 2;
    /**
     * Collects every subscription made in setUpActionsListener so that onStop can end them in one
     * call.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final TaskBarScreen taskBarScreen;

    private final RunningAppTracker runningAppTracker;
    private final ZalnovelAppFrameworkManager zalnovelAppFrameworkManager;
    private final ResourceUtil resourceUtil;
    private final GrandCentralDispatch grandCentralDispatch;
    /**
     * Gates hideTaskBar; until some handler sets it, full-screen starts leave the bar visible.
     */
    private boolean mShouldHideTaskBar = false;

    @Inject
    public TaskBarPresenter(TaskBarScreen taskBarScreen,
                            RunningAppTracker runningAppTracker,
                            ZalnovelAppFrameworkManager zalnovelAppFrameworkManager,
                            ResourceUtil resourceUtil,
                            GrandCentralDispatch grandCentralDispatch) {
        this.taskBarScreen = taskBarScreen;
        this.runningAppTracker = runningAppTracker;
        this.zalnovelAppFrameworkManager = zalnovelAppFrameworkManager;
        this.resourceUtil = resourceUtil;
        this.grandCentralDispatch = grandCentralDispatch;
    }

    /**
     * Only SETUP_TASKBAR_CONTROL has a case; every other command type leaves the switch without
     * effect, and the intent is never read.
     */
    void onNewCommand(String command, @SuppressWarnings("UnusedParameters") Intent intent) {
        TaskBarCommandType commandType = TaskBarCommandType.commandTypeOf(command);
        switch (commandType) {
            case SETUP_TASKBAR_CONTROL:
                setupTaskBarControls();
                break;
        }
    }

    private void setupTaskBarControls() {
        // Cleared so that a later StartZalnovelFullScreenAppAction leaves the bar shown.
        mShouldHideTaskBar = false;
        // Shows the bar before telling the top bar to hide, so the same step both restores the bar
        // and hides the top bar.
        taskBarScreen.showTaskBar(resourceUtil.getTaskBarHeight());
        taskBarScreen.sendTopBarHideCommand();
    }

    private void hideTaskBar() {
        // Hiding is skipped unless the flag is set, so whichever handler changed the flag last
        // decides whether the bar disappears.
        if (mShouldHideTaskBar) {
            taskBarScreen.hideTaskBar(TASKBAR_HIDDEN_HEIGHT);
        }
    }

    private void onHideTaskBarCommand() {
        mShouldHideTaskBar = true;
        hideTaskBar();
    }

    /**
     * Tells the top bar to go full screen, then hides the bar if the flag allows it, then hides
     * the helper apps. The helper apps are hidden even when the bar stays shown.
     */
    private void startFullScreenApp() {
        taskBarScreen.sendTopBarEnableFullScreenCommand();
        hideTaskBar();
        hideAllZalnovelHelperApps();
    }

    private void hideAllZalnovelHelperApps() {
        runningAppTracker.hideAllZalnovelApps();
        zalnovelAppFrameworkManager.hideZalnovelAppHelper();
    }

    /**
     * The flag is set before startFullScreenApp, so this path always hides the bar. For example,
     * if zalnovelAppLaunched has just cleared the flag, a LaunchZalnovelFullScreenAppAction still
     * hides it.
     */
    private void fullScreenAppLaunched() {
        mShouldHideTaskBar = true;
        startFullScreenApp();
    }

    private void fullScreenAppClosing() {
        // The flag stays as it was, so a following StartZalnovelFullScreenAppAction still hides the
        // bar.
        taskBarScreen.sendTopBarHideCommand();
        // The bar is shown at full resource height whatever the flag holds.
        taskBarScreen.showTaskBar(resourceUtil.getTaskBarHeight());
    }

    private void zalnovelAppLaunched() {
        // Clearing the flag here means a following full-screen start, unlike a full-screen launch,
        // keeps the bar on screen.
        mShouldHideTaskBar = false;
        taskBarScreen.showTaskBar(resourceUtil.getTaskBarHeight());
    }

    public void onStart() {
        setUpActionsListener();
    }

    /**
     * Each subscription filters the shared event stream by class. An error is logged through
     * Timber and, under RxJava rules, ends that subscription only.
     */
    private void setUpActionsListener() {
        disposables.add(grandCentralDispatch.getEvents().ofType(StartPanelToggleAction.class)
                .subscribe(startPanelToggleAction -> taskBarScreen.startPanelToggled(startPanelToggleAction.isShown()),
                        Timber::e));

        disposables.add(grandCentralDispatch.getEvents().ofType(ToggleStartMenuAction.class)
                .subscribe(toggleStartMenuAction -> onAppDrawerClicked(), Timber::e));

        disposables.add(grandCentralDispatch.getEvents().ofType(HideTaskBarAction.class)
                .subscribe(hideTaskBarAction -> onHideTaskBarCommand(), Timber::e));

        // Unlike the launch action below, this one leaves the flag alone and depends on its
        // earlier value.
        disposables.add(grandCentralDispatch.getEvents().ofType(StartZalnovelFullScreenAppAction.class)
                .subscribe(startZalnovelFullScreenAppAction -> startFullScreenApp(), Timber::e));

        disposables.add(grandCentralDispatch.getEvents().ofType(LaunchZalnovelAppAction.class)
                .subscribe(launchZalnovelAppAction -> zalnovelAppLaunched(), Timber::e));

        disposables.add(grandCentralDispatch.getEvents().ofType(LaunchZalnovelFullScreenAppAction.class)
                .subscribe(launchZalnovelFullScreenAppAction -> fullScreenAppLaunched(), Timber::e));

        disposables.add(grandCentralDispatch.getEvents().ofType(CloseZalnovelFullScreenAppAction.class)
                .subscribe(zalnovelFullScreenAppAction -> fullScreenAppClosing(), Timber::e));

    }

    public void onStop() {
        // The guard avoids disposing twice, and the check is cheap.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    /**
     * Also reached through ToggleStartMenuAction; it turns the click into a ToggleStartPanelAction
     * on the same dispatcher.
     */
    void onAppDrawerClicked() {
        grandCentralDispatch.dispatch(new ToggleStartPanelAction());
    }

}
