package com.pelriria.data.repo;

import com.pelriria.application.RunningAppInfo;
import com.pelriria.application.RunningAppTracker;
import com.pelriria.data.model.DockApp;
import com.pelriria.data.model.PinnedApp;
import com.pelriria.di.application.ApplicationScope;
import com.pelriria.exception.AppIsRunningException;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

@ApplicationScope
public class DockAppsRepo {

    private final RunningAppTracker runningAppTracker;
    private final PinnedAppsRepo pinnedAppsRepo;

    @Inject
    public DockAppsRepo(RunningAppTracker runningAppTracker, PinnedAppsRepo pinnedAppsRepo) {
        this.runningAppTracker = runningAppTracker;
        this.pinnedAppsRepo = pinnedAppsRepo;
    }

    public Observable<List<DockApp>> getAll() {
        return Observable.combineLatest(runningAppTracker.getRunningApps(), pinnedAppsRepo.getAll(),
                this::combineApps)
                .map(DockApp::sort);
    }

    private List<DockApp> toDockApps(List<PinnedApp> pinnedApps) {
        return Observable.fromIterable(pinnedApps)
                .map(DockApp::create)
                .toList()
                .blockingGet();
    }

    /**
     * Blocks until both the running-app stream and the pinned-app stream have emitted at least
     * once, because combineLatest waits for both. Each call subscribes afresh.
     */
    public List<DockApp> getCurrentApps() {
        // getAll() combines two streams (running apps and pinned apps),
        // so the current list is taken with getAll().blockingFirst()
        return getAll().blockingFirst();
    }
    /**
     * The dock displays all running applications and pinned applications, so this method combines
     * these two entities. In the process of combining, running applications that are pinned are discarded.
     */
    final List<DockApp> combineApps(List<RunningAppInfo> runningApps, List<PinnedApp> pinnedApps) {
        // Pinned apps always come first, followed only by running apps that are not pinned. A
        // pinned app that is also running therefore appears once.
        List<DockApp> pinnedDockApps = this.toDockApps(pinnedApps);
        List<DockApp> runningDockApps = runningAppToDockApps(runningApps, pinnedAppsIds(pinnedApps));
        final List<DockApp> allApps = new ArrayList<>(runningDockApps.size() + pinnedDockApps.size());
        allApps.addAll(pinnedDockApps);
        allApps.addAll(runningDockApps);
        return allApps;
    }

    /**
     * Get the list of pinned apps ids
     */
    private Set<String> pinnedAppsIds(List<PinnedApp> pinnedApps) {
        return Observable.fromIterable(pinnedApps)
                .map(PinnedApp::getAppId)
                .toList()
                .map(HashSet::new)
                .blockingGet();
    }

    /**
     * Convert running apps that are not pinned to dock apps,
     * positioned after the pinned apps
     */
    private List<DockApp> runningAppToDockApps(List<RunningAppInfo> runningApps,
                                               Set<String> pinnedAppsIds) {
        List<DockApp> dockApps = new ArrayList<>();
        // Positions continue after the pinned part. With three pinned ids, the first unpinned
        // running app gets position 3.
        int position = pinnedAppsIds.size(); // Because running app list is after pinned part
        for (RunningAppInfo app : runningApps) {
            if (!pinnedAppsIds.contains(app.getAppId())) {
                dockApps.add(DockApp.create(position, app));
                position++;
            }
        }
        return dockApps;
    }

    /**
     * Add application to pinned apps
     * @param appId id of the app which need to be pinned
     */
    public Completable addApp(String appId) {
        return pinnedAppsRepo.addApp(appId);
    }

    public Completable removeApp(int position) {
        // An out-of-range position throws from get() here, before any Completable is returned,
        // rather than arriving as a Completable error.
        if (getCurrentApps().get(position).isRunning()) {
            return Completable.error(new AppIsRunningException());
        }
        return pinnedAppsRepo.removeApp(position);
    }

    public Completable swapApps(int firstAppPosition, int secondAppPosition) {
        DockApp firstApp = getCurrentApps().get(firstAppPosition);
        DockApp secondApp = getCurrentApps().get(secondAppPosition);
        // Dock positions go unchanged to the pinned repo, which holds only while pinned apps fill
        // the leading positions. Any other pair completes without a change.
        if (firstApp.isPinnedApps() && secondApp.isPinnedApps()) {
            return pinnedAppsRepo.swapApps(firstAppPosition, secondAppPosition);
        }
        return Completable.complete();
    }

    public boolean isRemovable(int appPosition) {
        // A position at or past the end yields false instead of throwing.
        if (appPosition < getCurrentApps().size()) {
            DockApp app = getCurrentApps().get(appPosition);
            return !app.isRunning() && app.isPinnedApps();
        }
        return false;
    }

    public boolean isPinnedApp(int appPosition) {
        return appPosition < getCurrentApps().size() && getCurrentApps().get(appPosition).isPinnedApps();
    }
}
