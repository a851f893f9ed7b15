/*
 * Presents the dock's apps: it joins the repository's dock apps with the tracker's active app name
 * into view models, diffs each new list against the current one and hands the diff to the screen.
 * Launch, remove, swap and pin requests are passed on to the tracker, navigator and repository.
 * onFinishInflate starts the list stream and the pin-event listener, and all subscriptions go into
 * one CompositeDisposable that dispose clears. After construction viewModels is replaced only in
 * updateData, and the presenter's own position lookups index into it, so they see the list the
 * screen last received.
 */
package com.pelriria.controls.dock;

import android.content.ComponentName;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v7.util.DiffUtil;
import android.util.Pair;
import android.view.View;

import com.pelriria.application.RunningAppTracker;
import com.pelriria.data.model.DockApp;
import com.pelriria.data.repo.DockAppsRepo;
import com.pelriria.di.application.ResourceUtil;
import com.pelriria.di.view.ViewScope;
import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.dispatch.action.PinAppAction;
import com.pelriria.exception.AppIsRunningException;
import com.pelriria.exception.NavigationException;
import com.pelriria.exception.NullAppInfoException;
import com.pelriria.exception.PinnedAppAlreadyExistException;
import com.pelriria.exception.PinnedAppsMaxReachException;
import com.pelriria.os.R;
import com.pelriria.support.AppInfo;
import com.pelriria.support.MixPanelTracker;
import com.pelriria.support.schedulers.ThreadSchedulers;
import com.pelriria.ui.ServiceNavigator;
import com.pelriria.util.NoAction;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

/**
 * Talks to its view only through DockAppsScreen and holds no Android view itself.
 */
@ViewScope
public class DockAppsPresenter {

    /**
     * Injected under the name "IO_THREAD"; its subscribeOn scheduler runs the work and its
     * observeOn scheduler delivers the results.
     */
    private final ThreadSchedulers threadSchedulers;
    private final DockAppsScreen dockAppsScreen;
    private final DockAppsRepo dockAppsRepo;
    private final RunningAppTracker runningAppTracker;
    private final DockAppDiffCallback dockAppDiffCallback;
    private final ServiceNavigator serviceNavigator;
    private final ResourceUtil resourceUtil;
    private final MixPanelTracker mixPanelTracker;
    private final GrandCentralDispatch grandCentralDispatch;

    /**
     * Starts empty, so the first diff is computed against an empty list and getAppAtPosition
     * returns null until the first update arrives; the list is replaced whole, not edited in
     * place.
     */
    private List<DockAppViewModel> viewModels = Collections.emptyList();

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Inject
    public DockAppsPresenter(@Named("IO_THREAD") ThreadSchedulers threadSchedulers,
                             DockAppsScreen dockAppsScreen,
                             DockAppsRepo dockAppsRepo,
                             RunningAppTracker runningAppTracker,
                             DockAppDiffCallback dockAppDiffCallback,
                             ServiceNavigator serviceNavigator,
                             ResourceUtil resourceUtil,
                             MixPanelTracker mixPanelTracker,
                             GrandCentralDispatch grandCentralDispatch) {
        this.threadSchedulers = threadSchedulers;
        this.dockAppsScreen = dockAppsScreen;
        this.runningAppTracker = runningAppTracker;
        this.dockAppsRepo = dockAppsRepo;
        this.dockAppDiffCallback = dockAppDiffCallback;
        this.serviceNavigator = serviceNavigator;
        this.resourceUtil = resourceUtil;
        this.mixPanelTracker = mixPanelTracker;
        this.grandCentralDispatch = grandCentralDispatch;
    }

    public void dispose() {
        // clear disposes the current subscriptions but leaves the container usable, so later
        // subscriptions can still be added.
        disposables.clear();
    }

    public void openApp(int position) {
        // position must index into viewModels; an out-of-range value makes List.get throw.
        AppInfo appInfo = viewModels.get(position).appInfo();
        // The launch is logged before it is attempted, so it is logged even when navigation later
        // fails.
        mixPanelTracker.logNewlyLaunchApp(appInfo.getName());
        // Apps flagged by isZalnovelApp take the tracker's own launch path; every other app is
        // started full screen.
        if (appInfo.isZalnovelApp()) {
            runningAppTracker.launchZalnovelApp(appInfo, false);
        } else {
            startFullScreenApp(appInfo);
        }
    }

    private void startFullScreenApp(AppInfo appInfo) {
        try {
            String packageName = appInfo.getName();
            // Without data the navigator opens the package and the tracker is told it is being
            // launched; with data an explicit intent names the package and activity and carries
            // that data.
            if (null == appInfo.getData()) {
                serviceNavigator.toFullScreenApp(packageName);
                runningAppTracker.fullScreenAppBeingLaunched(packageName);
            } else {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, appInfo.getActivityName()));
                intent.setData(appInfo.getData());
                // FLAG_ACTIVITY_NEW_TASK makes the started activity run in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                runningAppTracker.launchActivityApp(intent, packageName);
            }
        } catch (NavigationException e) {
            // A NavigationException from either branch ends in a toast and a warning log; other
            // exceptions are not caught here.
            dockAppsScreen.showActivityNotFoundToast();
            Timber.w(e);
        }
    }

    /**
     * Maps the three known add failures to user messages; any other error only reaches the log,
     * and every error is logged.
     */
    private void handleErrorAddApp(Throwable e) {
        if (e instanceof NullAppInfoException) {
            dockAppsScreen.showMessage(resourceUtil.getString(R.string.dock_app_add_fail));
        } else if (e instanceof PinnedAppAlreadyExistException){
            dockAppsScreen.showMessage(resourceUtil.getString(R.string.application_already_exist));
        } else if (e instanceof PinnedAppsMaxReachException) {
            dockAppsScreen.showMessage(resourceUtil.getString(R.string.dock_no_more_room));
        }
        Timber.e(e);
    }

    private void doGetDockApps() {
        // concatMap keeps one diff in flight at a time: calculate runs for the next list only
        // after the previous inner Observable completes, by which time updateData has already
        // stored the previous list. An error in the chain is logged and ends the list stream.
        disposables.add(getDockApps()
                .concatMap(this::calculate)
                .subscribeOn(threadSchedulers.subscribeOn())
                .subscribe(this::updateData, Timber::e));
    }

    @VisibleForTesting
    final void updateData(Pair<List<DockAppViewModel>, DiffUtil.DiffResult> pair) {
        // The list is stored before the diff is applied, so getViewModels already returns the new
        // list while the screen applies it.
        viewModels = pair.first;
        dockAppsScreen.applyDiff(pair.second);
    }

    /**
     * The old list is the current viewModels. The new list travels with its diff so that
     * updateData installs both together, on the main thread, before the next list is diffed.
     */
    @VisibleForTesting
    final Observable<Pair<List<DockAppViewModel>, DiffUtil.DiffResult>> calculate(List<DockAppViewModel> newViewModels) {
        // viewModels is read when calculate is called, so the old side of the diff is whatever
        // list was stored at that moment.
        return dockAppDiffCallback.calculate(viewModels, newViewModels)
                .map(diffResult -> new Pair<>(newViewModels, diffResult))
                .observeOn(threadSchedulers.observeOn());
    }

    void removeApp(int position) {
        // Success needs no handling here; failures go to handleErrorRemoveApp.
        disposables.add(dockAppsRepo.removeApp(position)
                .subscribeOn(threadSchedulers.subscribeOn())
                .observeOn(threadSchedulers.observeOn())
                .subscribe(new NoAction(), this::handleErrorRemoveApp));
    }

    @VisibleForTesting
    final void handleErrorRemoveApp(Throwable e) {
        // Only the running-app refusal is shown to the user; every error is logged.
        if (e instanceof AppIsRunningException) {
            dockAppsScreen.showMessage(resourceUtil.getString(R.string.can_not_remove_running_app));
        }
        Timber.e(e);
    }

    private Observable<List<DockAppViewModel>> getDockApps() {
        // combineLatest emits once both sources have emitted and then again on every later
        // emission of either. For example, the repo emits [A, B] and the tracker emits "A", giving
        // one list; when the tracker then emits "B", the whole list is rebuilt with the new focus.
        // The inner toList().blockingGet() maps the in-memory list synchronously.
        return Observable.combineLatest(
                dockAppsRepo.getAll(),
                runningAppTracker.getActiveAppName(),
                (dockApps, activeAppName) -> Observable.fromIterable(dockApps)
                        .map(app -> toViewModel(app, activeAppName))
                        .toList()
                        .blockingGet());
    }

    private DockAppViewModel toViewModel(DockApp app, String activeAppName) {
        // focused is true when the active app name equals the app's label, so activeAppName must
        // not be null; the running indicator is VISIBLE for running apps and GONE otherwise.
        return DockAppViewModel.builder()
                .appInfo(app.appInfo())
                .position(app.position())
                .focused(activeAppName.equals(app.appInfo().getLabel()))
                .indicatorVisibility(app.isRunning() ? View.VISIBLE : View.GONE)
                .build();
    }

    public List<DockAppViewModel> getViewModels() {
        // Returns the stored list itself, not a copy.
        return viewModels;
    }

    public void swapApps(int fromPosition, int toPosition) {
        // Invalid or equal positions are ignored without any message; repository errors are only
        // logged.
        if (shouldSwapApps(fromPosition, toPosition)) {
            disposables.add(dockAppsRepo.swapApps(fromPosition, toPosition)
                    .subscribeOn(threadSchedulers.subscribeOn())
                    .observeOn(threadSchedulers.observeOn())
                    .subscribe(new NoAction(), Timber::e));
        }
    }

    /**
     * With four view models, (0, 3) is true, (3, 4) is false because 4 is out of range, and (2, 2)
     * is false.
     */
    public boolean shouldSwapApps(int fromPosition, int toPosition) {
        // validate positions
        return fromPosition >= 0 && fromPosition < viewModels.size()
                && toPosition >= 0 && toPosition < viewModels.size()
                && fromPosition != toPosition;
    }

    public boolean isPinnedApp(int position) {
        // Answered by the repository, not checked against viewModels.
        return dockAppsRepo.isPinnedApp(position);
    }

    public boolean isRemovable(int position) {
        return dockAppsRepo.isRemovable(position);
    }

    @Nullable
    public AppInfo getAppAtPosition(int position) {
        // Returns null for any index outside viewModels, such as -1 or size().
        return isAppAtPosition(position)
                ? viewModels.get(position).appInfo()
                : null;
    }

    private boolean isAppAtPosition(int position) {
        return position >= 0 && position < viewModels.size();
    }

    public void onFinishInflate() {
        // The view is set up before either subscription starts; calling this again without dispose
        // starts duplicate subscriptions.
        dockAppsScreen.setupView();
        doGetDockApps();
        listenAddAppEvent();
    }

    private void listenAddAppEvent() {
        // Each PinAppAction's app id goes to addApp; because addApp turns failures into
        // completion, one failed add does not end this listener.
        disposables.add(grandCentralDispatch.getEvents()
                .ofType(PinAppAction.class)
                .map(PinAppAction::getAppId)
                .flatMapCompletable(this::addApp)
                .subscribeOn(threadSchedulers.subscribeOn())
                .observeOn(threadSchedulers.observeOn())
                .subscribe(new NoAction(), Timber::e));
    }

    @VisibleForTesting
    final Completable addApp(String packageName) {
        // onErrorResumeNext shows the matching message and then completes normally, so the error
        // never reaches the outer subscriber.
        return dockAppsRepo
                .addApp(packageName)
                .onErrorResumeNext( e -> {
                    handleErrorAddApp(e);
                    return Completable.complete();
                });
    }

}
