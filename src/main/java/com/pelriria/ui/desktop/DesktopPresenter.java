/*
 * Runs the desktop screen. It keeps a position-keyed array of app view models, rebuilt from the
 * repository's stream through toViewModels and calculateDiff, with each diff handed to the screen.
 * It also reacts to actions on the shared dispatch stream and forwards taps, drags, pins and
 * lifecycle calls to the tracker, repository and screen. desktopApps is replaced wholesale by each
 * diff and edited entry by entry while dragging. isLoggingOut is set by a logout action and
 * cleared on resume. onCreate opens the subscriptions, and onDestroy or a shutdown action clears
 * them.
 */
package com.pelriria.ui.desktop;

import android.net.Uri;
import android.support.v7.util.DiffUtil;
import android.util.SparseArray;
import android.view.View;

import com.pelriria.application.RunningAppTracker;
import com.pelriria.controls.ZalnovelDesktopRemoveBar;
import com.pelriria.data.model.DesktopApp;
import com.pelriria.data.repo.DesktopAppRepo;
import com.pelriria.di.activity.ActivityScope;
import com.pelriria.di.application.ResourceUtil;
import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.dispatch.action.AskPermissionAction;
import com.pelriria.dispatch.action.CheckAppAlive;
import com.pelriria.dispatch.action.DesktopAddAppAction;
import com.pelriria.dispatch.action.DimDisplayAction;
import com.pelriria.dispatch.action.DownloadZalnovelAppAction;
import com.pelriria.dispatch.action.HideTaskBarAction;
import com.pelriria.dispatch.action.LogoutAction;
import com.pelriria.dispatch.action.OpenCameraAction;
import com.pelriria.dispatch.action.PauseAction;
import com.pelriria.dispatch.action.PinAppAction;
import com.pelriria.dispatch.action.ShutdownAction;
import com.pelriria.exception.InvalidDesktopPositionException;
import com.pelriria.exception.NavigationException;
import com.pelriria.exception.NotEnoughSpaceException;
import com.pelriria.exception.NullAppInfoException;
import com.pelriria.support.AppInfo;
import com.pelriria.support.MixPanelTracker;
import com.pelriria.support.ZalnovelAppFrameworkManager;
import com.pelriria.support.schedulers.ThreadSchedulers;
import com.pelriria.ui.ActivityNavigator;
import com.pelriria.util.AndroidSettingsManager;
import com.pelriria.util.FrameworkUtil;
import com.pelriria.util.NoAction;
import com.pelriria.util.PlayStoreLauncher;
import com.pelriria.util.UiScalingUtil;
import com.pelriria.util.VersionUpdateManager;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

@ActivityScope
@SuppressWarnings("PMD")
class DesktopPresenter {

    private final DesktopScreen desktopScreen;
    private final MixPanelTracker mixPanelTracker;
    private final FrameworkUtil frameworkUtil;
    private final ZalnovelAppFrameworkManager zalnovelAppFrameworkManager;
    private final RunningAppTracker runningAppTracker;
    private final UiScalingUtil uiScalingUtil;
    private final AndroidSettingsManager androidSettingsManager;
    private final ThreadSchedulers threadSchedulers;
    private final PlayStoreLauncher playStoreLauncher;
    private final ResourceUtil resourceUtil;
    private final ActivityNavigator navigator;
    private final VersionUpdateManager versionUpdateManager;
    private final DesktopAppDiffCallback desktopAppDiffCallback;
    private final DesktopAppRepo desktopAppRepo;
    private final GrandCentralDispatch grandCentralDispatch;

    /**
     * Set by LogoutAction and reset in onResume; while true, onItemClick launches nothing.
     */
    private boolean isLoggingOut = false;
    /**
     * Holds the repository stream, both event subscriptions, and each remove or swap request.
     * Clearing it stops all of them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Keys are grid positions, not dense indexes, so a missing key means an empty cell.
     */
    private SparseArray<DesktopAppViewModel> desktopApps = new SparseArray<>();

    @SuppressWarnings("PMD.ExcessiveParameterList")
    @Inject
    public DesktopPresenter(
            DesktopScreen desktopScreen,
            MixPanelTracker mixPanelTracker,
            FrameworkUtil frameworkUtil,
            ZalnovelAppFrameworkManager zalnovelAppFrameworkManager,
            RunningAppTracker runningAppTracker,
            UiScalingUtil uiScalingUtil,
            AndroidSettingsManager androidSettingsManager,
            @Named("IO_THREAD") ThreadSchedulers threadSchedulers,
            PlayStoreLauncher playStoreLauncher,
            ResourceUtil resourceUtil,
            ActivityNavigator navigator,
            VersionUpdateManager versionUpdateManager,
            DesktopAppDiffCallback desktopAppDiffCallback,
            DesktopAppRepo desktopAppRepo,
            GrandCentralDispatch grandCentralDispatch) {
        this.desktopScreen = desktopScreen;
        this.mixPanelTracker = mixPanelTracker;
        this.frameworkUtil = frameworkUtil;
        this.zalnovelAppFrameworkManager = zalnovelAppFrameworkManager;
        this.runningAppTracker = runningAppTracker;
        this.uiScalingUtil = uiScalingUtil;
        this.androidSettingsManager = androidSettingsManager;
        this.threadSchedulers = threadSchedulers;
        this.playStoreLauncher = playStoreLauncher;
        this.resourceUtil = resourceUtil;
        this.versionUpdateManager = versionUpdateManager;
        this.navigator = navigator;
        this.desktopAppDiffCallback = desktopAppDiffCallback;
        this.desktopAppRepo = desktopAppRepo;
        this.grandCentralDispatch = grandCentralDispatch;
    }

    /**
     * Only applies UI scaling. onNewIntent and every dispatched event apply it again.
     */
    void preOnCreate() {
        uiScalingUtil.setUiScaling();
    }

    /**
     * The view, receivers and grid are set up before initializeObservable subscribes, so diffs
     * from the repository find the grid already in place.
     */
    void onCreate() {
        desktopScreen.setupView();
        desktopScreen.setupReceivers();
        desktopScreen.setupAppGridView();
        mixPanelTracker.logUserLocation();

        initializeObservable();

        // Asks for overlay permission only when it is not already granted.
        if (!androidSettingsManager.canDrawOverlays()) {
            androidSettingsManager.requestOverlayPermission();
        }

        grandCentralDispatch.dispatch(new DimDisplayAction());
    }

    /**
     * Returns the live reference. After the next calculateDiff, an array returned earlier is no
     * longer the one this presenter edits.
     */
    public SparseArray<DesktopAppViewModel> getCurrentDesktopApps() {
        return desktopApps;
    }

    private void initializeObservable() {
        disposables.add(getDesktopApps());
        listenAppEvents();
    }

    /**
     * Two subscribers share the event stream. The second sees every event, AskPermissionAction
     * included, and reapplies scaling before its type checks. An error reaching either one ends
     * that subscription after Timber logs it.
     */
    private void listenAppEvents() {
        disposables.add(
                grandCentralDispatch.getEvents()
                        .ofType(AskPermissionAction.class)
                        .subscribe(action -> desktopScreen.askPermission(), Timber::e));

        disposables.add(
                grandCentralDispatch.getEvents()
                        .subscribe(event -> {
                            uiScalingUtil.setUiScaling();
                            if (event instanceof DesktopAddAppAction) {
                                addAppToDesktop((DesktopAddAppAction) event);
                            } else if (event instanceof ShutdownAction) {
                                exitAppCleanUp();
                            } else if (event instanceof DownloadZalnovelAppAction) {
                                desktopScreen.showDownloadZalnovelAppDialog();
                            } else if (event instanceof OpenCameraAction) {
                                desktopScreen.startCamera(((OpenCameraAction) event).intent());
                            } else if (event instanceof LogoutAction) {
                                // Set before exit, so taps that arrive while the screen closes are
                                // ignored.
                                isLoggingOut = true;
                                desktopScreen.exit();
                            }
                        }, Timber::e));
    }

    /**
     * The drop point is taken as the icon's centre, so half the icon size is subtracted to get its
     * top-left corner. For example, x=300 with a 96-pixel icon gives 252. Observable.just
     * evaluates getTargetPosition right away on the calling thread, and only the repository add
     * runs on the subscribeOn scheduler. This subscription is not stored in disposables.
     */
    private void addAppToDesktop(DesktopAddAppAction action) {
        Observable.just(desktopScreen.getTargetPosition(
                (int) action.getX() - resourceUtil.getAppIconSize() / 2,
                (int) action.getY() - resourceUtil.getAppIconSize() / 2
        ))
                .flatMapCompletable(position -> desktopAppRepo.addApp(action.getAppId(), position))
                .subscribeOn(threadSchedulers.subscribeOn())
                .observeOn(threadSchedulers.observeOn())
                .subscribe(new NoAction(), this::handleAddAppException);
    }

    /**
     * desktopApps is swapped to the update before the diff is built. Presenter reads see the new
     * state at once, while the screen gets the diff later on the observe scheduler. The old array
     * is kept only for the comparison.
     */
    final Observable<DiffUtil.DiffResult> calculateDiff(SparseArray<DesktopAppViewModel> update) {
        SparseArray<DesktopAppViewModel> old = desktopApps;
        desktopApps = update;
        return desktopAppDiffCallback.calculate(old, update);
    }

    /**
     * Walks the input by index through keyAt, but re-keys each entry by app.getPosition() and
     * skips null entries. SparseArray.append falls back to put when a key is not above the last
     * one. That means out-of-order positions still land correctly, and a repeated position keeps
     * the later app.
     */
    final SparseArray<DesktopAppViewModel> toViewModels(SparseArray<DesktopApp> apps) {
        SparseArray<DesktopAppViewModel> update = new SparseArray<>(apps.size());
        for (int i = 0; i < apps.size(); i++) {
            DesktopApp app = apps.get(apps.keyAt(i));
            if (app != null) {
                DesktopAppViewModel viewModel = new DesktopAppViewModel(app.getAppInfo(), app.getPosition());
                update.append(app.getPosition(), viewModel);
            }
        }
        return update;
    }

    /**
     * concatMap runs the diffs one after another in emission order, so each is computed against
     * the array the previous one left behind.
     */
    private Disposable getDesktopApps() {
        return desktopAppRepo.doInitialize()
                .map(this::toViewModels)
                .concatMap(this::calculateDiff)
                .observeOn(threadSchedulers.observeOn())
                .subscribe(desktopScreen::applyDiff, Timber::e);
    }

    /**
     * Clears a logout left over from before. The taskbar setup command and version update init run
     * only when firstResuming is true.
     */
    void onResume(boolean firstResuming) {
        isLoggingOut = false;
        if (firstResuming) {
            zalnovelAppFrameworkManager.sendTaskBarSetupControlCommand();
            versionUpdateManager.init();
        }
        runningAppTracker.resumeDesktop();
    }

    void onPause() {
        grandCentralDispatch.dispatch(new PauseAction());
        grandCentralDispatch.dispatch(new HideTaskBarAction());
    }

    /**
     * clear() disposes the current subscriptions but leaves the composite usable for later
     * additions.
     */
    void onDestroy() {
        disposables.clear();
    }

    void onNewIntent() {
        uiScalingUtil.setUiScaling();
    }

    /**
     * Sends the suspend broadcast first, then clears disposables. Clearing also disposes the event
     * subscription this method is running inside.
     */
    private void exitAppCleanUp() {
        desktopScreen.sendSuspendBroadcast();
        disposables.clear();
        versionUpdateManager.clear();
        desktopScreen.exit();
    }

    /**
     * Only the two known failures produce a message for the user. Every throwable, known or not,
     * is logged.
     */
    final void handleAddAppException(Throwable throwable) {
        if (throwable instanceof NullAppInfoException) {
            desktopScreen.showMessage("Failed to add app to desktop!!");
        } else if (throwable instanceof NotEnoughSpaceException) {
            desktopScreen.showMessage("Desktop area is full!!");
        }
        Timber.e(throwable);
    }

    void launchZalnovelLauncherPlayStore() {
        launchPlayStoreForPackage("com.pelriria.os");
    }

    void launchZalnovelAppsPlayStore() {
        launchPlayStoreForPackage("com.zalnovel.apps");
    }

    /**
     * Uses the market URI when some activity can handle it, otherwise the web page for the same
     * package. If neither can open, the NavigationException is logged and nothing else happens.
     */
    private void launchPlayStoreForPackage(String packageName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            if (navigator.activityExistsForUri(uri)) {
                navigator.toActionView(uri);
            } else {
                navigator.toActionView(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            }
        } catch (NavigationException e) {
            Timber.e(e, "Play Store and url handling apps don't exist");
        }
    }

    /**
     * The grid view is cleared even when the tap launches nothing. Zalnovel apps are launched
     * through the tracker. Other apps start full screen by name, and the tracker is told so it can
     * follow them.
     */
    void onItemClick(int position) {
        desktopScreen.clearAppGridView();
        if (isAppAtPosition(position) && !isLoggingOut) {
            AppInfo appInfo = getAppAtPosition(position).getAppInfo();
            mixPanelTracker.logNewlyLaunchApp(appInfo.getName());
            if (appInfo.isZalnovelApp()) {
                runningAppTracker.launchZalnovelApp(appInfo, false);
            } else {
                String name = appInfo.getName();
                desktopScreen.startFullScreenApp(name);
                runningAppTracker.fullScreenAppBeingLaunched(name);
            }
        }
    }

    /**
     * The upper bound comes from getNumberOfShortCut. With 20 shortcuts, positions 0 to 19 pass
     * and 20 fails, before the array is checked.
     */
    boolean isAppAtPosition(int position) {
        return !isIndexOutOfBound(position) && desktopApps.get(position) != null;
    }

    private boolean isIndexOutOfBound(int position) {
        return position < 0 || position >= uiScalingUtil.getNumberOfShortCut();
    }

    /**
     * Has no bounds check and returns null for an empty cell, so callers test isAppAtPosition
     * first.
     */
    DesktopAppViewModel getAppAtPosition(int position) {
        return desktopApps.get(position);
    }

    /**
     * When the repository finishes removing, the screen's dragEndedCallback runs on the observe
     * scheduler.
     */
    void deleteDesktopShortCutAtPosition(int position) {
        disposables.add(
                desktopAppRepo.remove(position)
                        .observeOn(threadSchedulers.observeOn())
                        .subscribe(desktopScreen::dragEndedCallback, Timber::e));
    }

    /**
     * On success only the hidden remove bar is closed. Failures go to handleSwapAppException.
     */
    void moveDesktopShortCutAtPosition(int source, int target) {
        disposables.add(
                desktopAppRepo.swapApps(source, target)
                        .observeOn(threadSchedulers.observeOn())
                        .subscribe(
                                () -> runningAppTracker.removeHiddenZalnovelAppByClass(ZalnovelDesktopRemoveBar.class),
                                DesktopPresenter.this::handleSwapAppException));
    }

    /**
     * Only an invalid position is shown to the user; every failure is logged.
     */
    final void handleSwapAppException(Throwable throwable) {
        if (throwable instanceof InvalidDesktopPositionException) {
            desktopScreen.showMessage("Invalid Desktop Position!!!");
        }
        Timber.e(throwable);
    }

    /**
     * The dragged item is marked selected and hidden. The setter result is stored back, and only
     * that cell is redrawn. An empty position does nothing.
     */
    void startDragItemAt(int position) {
        DesktopAppViewModel app = desktopApps.get(position);
        if (app != null) {
            app = app.setSelected(true).setVisibility(View.GONE);
            desktopApps.put(position, app);
            desktopScreen.updateAppAt(position);
        }
    }

    /**
     * Like startDragItemAt, but the item stays unselected, so clearSelectedItem is what makes it
     * visible again.
     */
    void hideItemAt(int position) {
        DesktopAppViewModel app = desktopApps.get(position);
        if (app != null) {
            app = app.setVisibility(View.GONE);
            desktopApps.put(position, app);
            desktopScreen.updateAppAt(position);
        }
    }

    /**
     * Shows the remove bar as a Zalnovel app without a taskbar icon. dragEndedCallback and a
     * successful move close it again.
     */
    void dragStartCallback() {
        runningAppTracker.launchZalnovelAppWithoutTaskBarIcon(ZalnovelDesktopRemoveBar.class);
    }

    /**
     * Restores every item before closing the remove bar, so no icon is left hidden after a drop.
     */
    void dragEndedCallback() {
        clearSelectedItem();
        runningAppTracker.removeHiddenZalnovelAppByClass(ZalnovelDesktopRemoveBar.class);
    }

    void hideAllHelper() {
        frameworkUtil.hideAllZalnovelAppsHelper();
        zalnovelAppFrameworkManager.hideZalnovelAppHelper();
    }

    /**
     * With no Play Store installed, only the message from resourceUtil is shown.
     */
    void installZalnovelAppsClicked() {
        if (playStoreLauncher.isPlayStoreInstalled()) {
            playStoreLauncher.launchPlayStoreWithLink();
        } else {
            desktopScreen.showMessage(resourceUtil.getGooglePlayStoreNotInstalled());
        }
    }

    /**
     * Resets selection and visibility on every entry, then notifies the whole list once rather
     * than per cell.
     */
    void clearSelectedItem() {
        for (int i = 0; i < desktopApps.size(); i++) {
            int index = desktopApps.keyAt(i);
            DesktopAppViewModel viewModel = desktopApps.get(index);
            if (viewModel != null) {
                viewModel = viewModel.setSelected(false)
                        .setVisibility(View.VISIBLE);
                desktopApps.put(index, viewModel);
            }
        }
        desktopScreen.notifyDesktopApps();
    }

    /**
     * Dispatches PinAppAction only for an occupied, in-range position; any other position is
     * ignored.
     */
    public void pinApp(int position) {
        if (isAppAtPosition(position)) {
            AppInfo appInfo = getAppAtPosition(position).getAppInfo();
            grandCentralDispatch.dispatch(new PinAppAction(appInfo.getAppId()));
        }
    }

    /**
     * Dispatches CheckAppAlive whenever the user leaves the desktop.
     */
    public void onUserLeaveHint() {
        grandCentralDispatch.dispatch(new CheckAppAlive());
    }
}
