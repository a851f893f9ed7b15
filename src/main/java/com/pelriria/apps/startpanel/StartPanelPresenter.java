/*
 * Drives the start panel's app list. On creation it combines the launchable apps from the
 * repository, filtered by a lowercased search keyword, with a map of wrapped apps fetched from the
 * network. It turns them into view models, diffs each new list against the previous one and pushes
 * the diff to the screen. The latest list is kept in viewModels, which the click, index and
 * convert handlers read by position, so their results follow the last applied diff. Drag events
 * become a taskbar pin, a desktop drop or a cancel, depending on where they land and whether they
 * carry an AppInfo. onClose disposes every subscription added to the shared CompositeDisposable.
 */
package com.pelriria.apps.startpanel;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.util.Pair;
import android.view.DragEvent;

import com.pelriria.application.RunningAppTracker;
import com.pelriria.apps.progressdialog.ProgressDialog;
import com.pelriria.data.model.WrappedApp;
import com.pelriria.data.repo.AppInfoRepo;
import com.pelriria.di.application.ResourceUtil;
import com.pelriria.di.services.ServiceScope;
import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.dispatch.action.AskPermissionAction;
import com.pelriria.dispatch.action.DesktopAddAppAction;
import com.pelriria.dispatch.action.PinAppAction;
import com.pelriria.dispatch.action.StartPanelToggleAction;
import com.pelriria.dispatch.action.ToggleStartPanelAction;
import com.pelriria.exception.NavigationException;
import com.pelriria.network.api.ZalnovelWrapperApi;
import com.pelriria.support.AppInfo;
import com.pelriria.support.MixPanelTracker;
import com.pelriria.support.SystemSettingManager;
import com.pelriria.support.schedulers.ThreadSchedulers;
import com.pelriria.ui.ServiceNavigator;
import com.pelriria.util.Constants;
import com.pelriria.util.DiffCalculator;
import com.pelriria.util.PermissionManager;
import com.pelriria.util.transformer.EchoTransformer;
import com.pelriria.util.transformer.Transformer;
import com.jakewharton.rxrelay2.BehaviorRelay;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import retrofit2.HttpException;

import timber.log.Timber;

@ServiceScope
public class StartPanelPresenter {

    private final DiffCalculator diffCalculator;
    private final StartPanelScreen startPanelScreen;
    private final RunningAppTracker runningAppTracker;
    private final ServiceNavigator serviceNavigator;
    private final ResourceUtil resourceUtil;
    private final MixPanelTracker mixPanelTracker;
    private final GrandCentralDispatch grandCentralDispatch;
    private final ZalnovelWrapperApi zalnovelWrapperApi;
    private final AppInfoRepo appInfoRepo;
    private final ThreadSchedulers threadSchedulers;
    private final PermissionManager permissionManager;
    private final SystemSettingManager systemSettingManager;

    /**
     * Replaced as a whole on each diff result, on the observeOn scheduler; every positional lookup
     * below reads whichever list was stored last.
     */
    private List<StartPanelViewModel> viewModels;
    /**
     * Holds the app-list, keyword and convert subscriptions, so one clear in onClose stops all of
     * them.
     */
    private final CompositeDisposable disposables;
    /**
     * Seeded with "" so combineLatest in getAppsByKeyword can emit at once; an empty keyword keeps
     * every app, because any string contains "".
     */
    private final BehaviorRelay<String> searchKeyword;

    @Inject
    public StartPanelPresenter(@Named("IO_THREAD") ThreadSchedulers threadSchedulers,
                               DiffCalculator diffCalculator,
                               StartPanelScreen startPanelScreen,
                               AppInfoRepo appInfoRepo,
                               RunningAppTracker runningAppTracker,
                               ServiceNavigator serviceNavigator,
                               ResourceUtil resourceUtil,
                               MixPanelTracker mixPanelTracker,
                               GrandCentralDispatch grandCentralDispatch,
                               ZalnovelWrapperApi zalnovelWrapperApi,
                               PermissionManager permissionManager,
                               SystemSettingManager systemSettingManager) {
        this.appInfoRepo = appInfoRepo;
        this.diffCalculator = diffCalculator;
        this.startPanelScreen = startPanelScreen;
        this.threadSchedulers = threadSchedulers;
        this.runningAppTracker = runningAppTracker;
        this.serviceNavigator = serviceNavigator;
        this.resourceUtil = resourceUtil;
        this.mixPanelTracker = mixPanelTracker;
        this.grandCentralDispatch = grandCentralDispatch;
        this.zalnovelWrapperApi = zalnovelWrapperApi;
        this.permissionManager = permissionManager;
        this.systemSettingManager = systemSettingManager;

        this.viewModels = new ArrayList<>();
        this.disposables = new CompositeDisposable();
        this.searchKeyword = BehaviorRelay.createDefault("");
    }

    public List<StartPanelViewModel> getViewModels() {
        return viewModels;
    }

    /**
     * The open state is dispatched here and the matching false is dispatched in onClose, which
     * also clears the subscription started below.
     */
    public void onCreate() {
        startPanelScreen.setUpSearchView();
        startPanelScreen.setUpAppList();
        startPanelScreen.setUpDragDropListener();

        grandCentralDispatch.dispatch(new StartPanelToggleAction(true));
        disposables.add(observeAppList());
    }

    /**
     * return an Observable which first emits an empty map and then the wrapped apps fetched from network,
     * keyed by package name
     */
    public Observable<ArrayMap<String, WrappedApp>> getWrappedApp() {
        // The empty map goes out first so combineLatest in observeAppList can build view models
        // before the network answers; the later network map recomputes them with wrapped apps
        // marked.
        Observable<List<WrappedApp>> empty = Observable.just(Collections.emptyList()); //Empty list to have a quick to return
        Observable<List<WrappedApp>> network = fetchWrappedApps();
        return Observable.concat(empty, network)
                .map(wrappedApps -> {
                    ArrayMap<String, WrappedApp> wrappedAppArrayMap = new ArrayMap<>(wrappedApps.size());
                    for(WrappedApp app : wrappedApps) {
                        wrappedAppArrayMap.put(app.getPackageName(), app);
                    }
                    return wrappedAppArrayMap;
                });
    }

    /**
     * fetch list of wrapped app from network, retrying with exponential backoff and
     * falling back to an empty list on error
     */
    private Observable<List<WrappedApp>> fetchWrappedApps() {
        // HttpException and IOException failures go through the backoff transformer; any error
        // that remains becomes an empty list, so the stream ends normally and no app is marked
        // wrapped.
        return zalnovelWrapperApi.getWrappedApps()
                .compose(Transformer.exponentialBackoff(5, 2, TimeUnit.SECONDS, HttpException.class, IOException.class))
                .onErrorReturnItem(Collections.emptyList());
    }

    private Observable<List<AppInfo>> getAppsByKeyword() {
        Observable<List<AppInfo>> allApps = appInfoRepo.getAllLaunchableApps();
        // Re-filters whenever either the app list or the keyword changes.
        Observable<Pair<List<AppInfo>, String>> appAndKeyword = Observable.combineLatest(allApps, searchKeyword, Pair::new);

        // concatMap keeps the filtered lists in input order, so a slow filter delays the next
        // keyword instead of letting an older result arrive last.
        return appAndKeyword.concatMap(this::filterApps);
    }

    private Disposable observeAppList()
    {
        Observable<List<StartPanelViewModel>> viewModels = Observable.combineLatest(getAppsByKeyword(),
                getWrappedApp(),
                this::toViewModels);

        // Each result pairs the diff with the new list. The list is stored before applyDiff runs,
        // so getViewModels already returns the new items while the diff is applied. An error is
        // logged and ends the subscription, after which the list stops updating.
        return viewModels
                .compose(new EchoTransformer<>(Collections.emptyList()))
                .map(StartPanelDiffCallBack::new)
                .map(diffCalculator::calculate)
                .subscribeOn(threadSchedulers.subscribeOn())
                .observeOn(threadSchedulers.observeOn())
                .subscribe(it -> {
                    this.viewModels = it.second;
                    startPanelScreen.applyDiff(it.first);
                }, Timber::e);
    }

    /**
     * The highlight positions use the relay's current keyword, not the keyword paired with
     * appInfos. An app counts as wrapped only when its package name is a key of installedApps.
     */
    final List<StartPanelViewModel> toViewModels(List<AppInfo> appInfos, ArrayMap<String, WrappedApp> installedApps) {
        List<StartPanelViewModel> viewModels = new ArrayList<>();
        for (AppInfo app : appInfos) {
            StartPanelViewModel.Builder builder = new StartPanelViewModel.Builder(app)
                    .findHighlightPositions(searchKeyword.getValue());

            //A app is a wrapped app is it contained in the list of wrapped app.
            String packageName = app.getPackageName();
            if(installedApps.containsKey(packageName)) {
                builder.wrappedApp(installedApps.get(packageName));
            }

            viewModels.add(builder.build());
        }
        return viewModels;
    }

    /**
     * Pins only when the dragged state is an AppInfo; the panel closes in either case.
     */
    public void dragToTaskBar(DragEvent dragEvent) {
        Object localState = dragEvent.getLocalState();
        if (localState != null && localState instanceof AppInfo) {
            grandCentralDispatch.dispatch(new PinAppAction(((AppInfo) localState).getAppId()));
        }
        startPanelScreen.closeApp();
    }

    public void onClose() {
        grandCentralDispatch.dispatch(new StartPanelToggleAction(false));
        disposables.clear();
    }

    /**
     * No bounds check, so an index outside viewModels throws; callers can check with
     * isAppAtPosition first.
     */
    public AppInfo getAppInfo(int position) {
        final StartPanelViewModel viewModel = viewModels.get(position);
        return viewModel.getAppInfo();
    }

    /**
     * Valid positions run from 0 to size minus 1: with 3 view models, only 0, 1 and 2 are
     * accepted.
     */
    public boolean isAppAtPosition(int position) {
        final int lastAppPosition = viewModels.size();
        return position >= 0 && position < lastAppPosition;
    }

    /**
     * Out-of-range clicks are ignored; otherwise the launch is logged before it is attempted.
     */
    public void handleAppClick(final int position) {
        if (isAppAtPosition(position)) {
            final StartPanelViewModel viewModel = viewModels.get(position);
            final AppInfo app = viewModel.getAppInfo();
            mixPanelTracker.logNewlyLaunchApp(app.getName());
            if (app.isZalnovelApp()) {
                startZalnovelApp(app);
            } else {
                startFullScreenApp(app);
            }
        }
    }

    private void startZalnovelApp(final AppInfo app) {
        runningAppTracker.launchZalnovelApp(app, false);
        closeApp();
    }

    public void closeApp() {
        startPanelScreen.closeApp();
    }

    /**
     * If navigation throws, a toast is shown, the tracker is not told and the panel stays open,
     * since closeApp is skipped.
     */
    private void startFullScreenApp(final AppInfo app) {
        try {
            final String appServiceName = app.getName();
            serviceNavigator.toFullScreenApp(appServiceName);
            runningAppTracker.fullScreenAppBeingLaunched(appServiceName);
            closeApp();
        } catch (NavigationException e) {
            startPanelScreen.showActivityNotFoundToast();
            Timber.w(e);
        }
    }

    /**
     * An empty input or no matches yields a single empty list.
     */
    final Observable<List<AppInfo>> filterApps(Pair<List<AppInfo>, String> allAppAndKeyword) {
        return Observable.fromIterable(allAppAndKeyword.first)
                .filter(appInfo -> containKeyword(appInfo, allAppAndKeyword.second))
                .toList()
                .toObservable()
                .subscribeOn(threadSchedulers.subscribeOn());
    }

    /**
     * Only the label is lowercased here; the keyword arrives already lowercased from
     * bindTextChange.
     */
    private boolean containKeyword(AppInfo app, String keyword) {
        return app.getLabel()
                .toLowerCase()
                .contains(keyword);
    }

    /**
     * Maps each letter to the first list index for scrolling. Letters absent from the list borrow
     * the index of the next letter, and Z falls back to the last index. Example with symbols
     * A,C,C: A to 0, C to 1, Z to 2, Y through D to 2, B to 1. With an empty list every letter
     * maps to -1. Symbols that are not A to Z are kept at the front in list order.
     */
    public HashMap<String, Integer> getMapIndex() {
        int itemCount = viewModels.size();
        HashMap<String, Integer> mapIndex = new LinkedHashMap<>();
        for (int i = 0; i < itemCount; i++) {
            final String symbol = getViewModels().get(i).getSymbol();
            if(!mapIndex.containsKey(symbol)) {
                mapIndex.put(symbol, i);
            }
        }
        if(!mapIndex.containsKey("Z")) {
            mapIndex.put("Z", itemCount - 1);
        }
        // Walking down from Y means the next letter is always filled first, so the borrowed value
        // is never null.
        for (char symbol = 'Y'; symbol >= 'A'; symbol --) {
            if (!mapIndex.containsKey(String.valueOf(symbol))) {
                mapIndex.put(String.valueOf(symbol), mapIndex.get(String.valueOf((char)(symbol + 1))));
            }
        }
        return mapIndex;
    }

    public void dragStart() {
        startPanelScreen.onDragStart();
    }

    /**
     * A drop in the cancel zone cancels. Elsewhere it is added to the desktop only if it carries
     * an AppInfo; otherwise it is cancelled too.
     */
    public void dragDrop(DragEvent dragEvent) {
        if (isEnterCancelZone(dragEvent)) {
            startPanelScreen.onDragCancel();
        } else {
            if (shouldBroadcastEvent(dragEvent)) {
                handleDropApp(dragEvent);
            } else {
                startPanelScreen.onDragCancel();
            }
        }
    }
    /**
     * Called as the drag moves, so the screen can toggle its cancel-zone feedback.
     */
    public void dragLocation(DragEvent dragEvent) {
        if (isEnterCancelZone(dragEvent)) {
            startPanelScreen.onDragEnterCancelZone();
        } else {
            startPanelScreen.onDragExitCancelZone();
        }
    }

    /**
     * Example: view width 1000, cancel bar 100 and icon size 80 give a zone starting at x 860,
     * half an icon before the bar.
     */
    private boolean isEnterCancelZone(DragEvent dragEvent) {
        return dragEvent.getX() >= cancelBarEndPosition() - resourceUtil.getAppIconSize() / 2;
    }

    private int cancelBarEndPosition() {
        return startPanelScreen.getViewWidth() - startPanelScreen.getCancelBarWidth();
    }

    /**
     * The AppInfo check is repeated here, and the panel closes even when nothing is dispatched.
     */
    private void handleDropApp(DragEvent dragEvent) {
        Object localState = dragEvent.getLocalState();
        if (localState != null && localState instanceof AppInfo) {
            grandCentralDispatch.dispatch(new DesktopAddAppAction(dragEvent, ((AppInfo) localState).getAppId()));
        }
        startPanelScreen.closeApp();
    }

    private boolean shouldBroadcastEvent(DragEvent dragEvent) {
        return dragEvent.getLocalState() != null && dragEvent.getLocalState() instanceof AppInfo;
    }

    /**
     * Lowercased, repeated values dropped, then pushed into searchKeyword, which re-runs the
     * filter through combineLatest.
     */
    public void bindTextChange(Observable<CharSequence> keyword) {

        disposables.add(keyword
                .map(CharSequence::toString)
                .map(String::toLowerCase)
                .distinctUntilChanged()
                .observeOn(threadSchedulers.observeOn())
                .subscribe(searchKeyword, Timber::e));
    }

    /**
     * With write permission the position is awaited and converted; an empty Maybe converts
     * nothing. Without it, permission is requested and the panel is toggled.
     */
    private void startConvert(Maybe<Integer> position) {
        if(permissionManager.hasWritePermission()) {
            disposables.add(position.subscribe(this::convert));
        } else {
            grandCentralDispatch.dispatch(new AskPermissionAction());
            grandCentralDispatch.dispatch(new ToggleStartPanelAction());
        }
    }

    /**
     * Already wrapped apps and out-of-range positions are skipped; otherwise the progress dialog
     * app is launched with the download extras.
     */
    final void convert(int position) {
        if (isAppAtPosition(position)) {
            final StartPanelViewModel viewModel = viewModels.get(position);
            final AppInfo app = viewModel.getAppInfo();
            if (!app.isWrappedApp()) {
                final AppInfo appProgressDialog =
                        appInfoRepo.getApp(Constants.appIdFromServiceName(ProgressDialog.class));
                runningAppTracker.launchZalnovelApp(appProgressDialog, false, createDownloadExtra(viewModel));
            }
        }
    }

    /**
     * The dialog receives the APK url, app name and package under these exact keys.
     */
    private Bundle createDownloadExtra(StartPanelViewModel viewModel) {
        Bundle bundle = new Bundle();
        bundle.putString("url", viewModel.getApkUrl());
        bundle.putString("APP_NAME", viewModel.getAppName());
        bundle.putString("package", viewModel.getPackage());
        return bundle;
    }

    /**
     * A navigation failure is logged and shown as a toast instead of being thrown.
     */
    public void startSetting() {
        try {
            serviceNavigator.toPermissionScreen();
        } catch (NavigationException e) {
            Timber.e(e);
            startPanelScreen.showActivityNotFoundToast();
        }
    }

    /**
     * The unknown-sources setting is checked before write permission, so without it the
     * explanation is shown and no permission request happens.
     */
    public void onConvertClick(Maybe<Integer> position) {
        if(systemSettingManager.isUnknownSourceAllow())
        {
            startConvert(position);
        } else {
            startPanelScreen.showUnknownSourceExplain();
        }
    }
}
