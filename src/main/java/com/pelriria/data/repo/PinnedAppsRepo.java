/*
 * Keeps an ordered list of at most seven pinned apps and publishes it as a live, sorted stream of
 * models. Stored entities sit in a BehaviorRelay that is filled from the store the first time
 * getAll finds it empty. The relay is then combined with the app-info cache and the running app
 * names. Each change reads the current models by blocking on the first emission of getAll, builds
 * a new list with renumbered positions, converts it to entities and saves it through the store.
 * The list the store emits replaces the relay value, so subscribers see the change.
 */
package com.pelriria.data.repo;

import android.support.v4.util.ArrayMap;

import com.pelriria.application.RunningAppTracker;
import com.pelriria.data.entity.PinnedAppEntity;
import com.pelriria.data.model.PinnedApp;
import com.pelriria.data.store.PinnedAppStore;
import com.pelriria.di.application.ApplicationScope;
import com.pelriria.exception.NullAppInfoException;
import com.pelriria.exception.PinnedAppAlreadyExistException;
import com.pelriria.exception.PinnedAppsMaxReachException;
import com.pelriria.support.AppInfo;
import com.pelriria.support.schedulers.ThreadSchedulers;
import com.pelriria.util.NoActionConsumer;
import com.pelriria.util.RepoUtil;
import com.jakewharton.rxrelay2.BehaviorRelay;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

@ApplicationScope
public class PinnedAppsRepo {
    /**
     * Compared against the number of rows in the store, not against the in-memory list.
     */
    private static final int MAX_SIZE = 7;

    private final ThreadSchedulers threadSchedulers;
    private final RepoUtil repoUtil;

    private final AppInfoRepo appInfoRepo;
    private final RunningAppTracker runningAppTracker;
    private final PinnedAppStore pinnedAppStore;
    /**
     * Has no value until the first load, which is why getAll checks hasValue; every load and every
     * save pushes the store's list here.
     */
    private final BehaviorRelay<List<PinnedAppEntity>> pinnedAppEntityCache = BehaviorRelay.create(); // cache

    @Inject
    public PinnedAppsRepo(@Named("IO_THREAD") ThreadSchedulers threadSchedulers,
                          RepoUtil repoUtil,
                          PinnedAppStore pinnedAppStore,
                          AppInfoRepo appInfoRepo,
                          RunningAppTracker runningAppTracker) {
        this.threadSchedulers = threadSchedulers;
        this.repoUtil = repoUtil;
        this.appInfoRepo = appInfoRepo;
        this.runningAppTracker = runningAppTracker;
        this.pinnedAppStore = pinnedAppStore;
    }

    public Observable<List<PinnedApp>> getAll() {
        if (!pinnedAppEntityCache.hasValue()) {
            loadPinnedApp();
        }

        // combineLatest emits only after all three sources have emitted once, then recomputes on
        // any change; the result is sorted by PinnedApp.sort.
        return Observable.combineLatest(appInfoRepo.getAppCacheObservable(),
                pinnedAppEntityCache,
                getRunningAppNames(),
                this::toModels)
                .map(PinnedApp::sort);
    }

    /**
     * Seeds defaults when the store has no rows and isDefaultPinnedAppsSetting returns false;
     * otherwise reads the store. Errors are only logged.
     */
    private void loadPinnedApp() {
        (pinnedAppStore.count() == 0 && !repoUtil.isDefaultPinnedAppsSetting()
                ? loadDefaultAppsFromStore()
                : loadAppsFromStore())
                .subscribe(new NoActionConsumer(), throwable -> Timber.e(throwable));
    }

    private Observable<List<PinnedAppEntity>> loadDefaultAppsFromStore() {
        return pinnedAppStore.saveDefaultPinnedApps()
                .subscribeOn(threadSchedulers.subscribeOn())
                .observeOn(threadSchedulers.observeOn())
                .doOnNext(this::handlePinnedAppLoaded);
    }

    /**
     * Runs after either kind of load, so the setting is updated even after a plain read.
     */
    void handlePinnedAppLoaded(List<PinnedAppEntity> pinnedApps) {
        pinnedAppEntityCache.accept(pinnedApps);
        repoUtil.updateDefaultPinnedAppsSetting();
    }

    private Observable<List<PinnedAppEntity>> loadAppsFromStore() {
        return pinnedAppStore.getAll()
                .subscribeOn(threadSchedulers.subscribeOn())
                .observeOn(threadSchedulers.observeOn())
                .doOnNext(this::handlePinnedAppLoaded);
    }

    /**
     * Copying into a HashSet makes distinctUntilChanged compare by contents, so a reordered
     * emission with the same names does not recompute the models.
     */
    private Observable<HashSet<String>> getRunningAppNames() {
        return runningAppTracker.getRunningAppNames()
                .map(HashSet::new)
                .distinctUntilChanged();
    }

    /**
     * The subscription is not returned, so a failed save is only logged and the caller's
     * Completable still completes.
     */
    private void save(List<PinnedApp> apps) {
        Single.just(apps)
                .map(this::toEntities)
                .flatMapObservable(pinnedAppStore::save)
                .subscribe(pinnedAppEntityCache, throwable -> Timber.e(throwable));
    }

    /**
     * Keeps list order, app id and position; the running flag is not stored.
     */
    List<PinnedAppEntity> toEntities(List<PinnedApp> apps) {
        return Observable.fromIterable(apps)
                .map(pinnedApp -> new PinnedAppEntity(
                        pinnedApp.appInfo().getAppId(),
                        pinnedApp.position()))
                .toList()
                .blockingGet();
    }

    /**
     * Exceptions from checkAddable become the Completable's error. The new app is not marked
     * running and goes at position equal to the current size: with apps at 0, 1 and 2 it gets 3.
     */
    public Completable addApp(String appId) {
        return Completable.fromAction(() -> {
            AppInfo appInfo = appInfoRepo.getApp(appId);
            checkAddable(appInfo);

            List<PinnedApp> pinnedApps = getCurrentApps();
            pinnedApps.add(PinnedApp.create(nextPosition(), false, appInfo));
            save(pinnedApps);
        });
    }

    private void checkAddable(AppInfo appInfo) throws NullAppInfoException,
            PinnedAppAlreadyExistException, PinnedAppsMaxReachException {
        if (appInfo == null) {
            throw new NullAppInfoException();
        }

        if (pinnedAppStore.count() >= MAX_SIZE) {
            throw new PinnedAppsMaxReachException();
        }

        // Duplicates are detected by app id, against the models built from the cache.
        if (getCurrentAppIds().contains(appInfo.getAppId())) {
            throw new PinnedAppAlreadyExistException();
        }
    }

    /**
     * Drops the app at the given position and shifts later ones down: positions 0,1,2,3 with 1
     * removed become 0,1,2. An unmatched position still saves the list unchanged.
     */
    public Completable removeApp(int position) {
        return Completable.fromAction(() ->
                save(Observable.fromIterable(getCurrentApps())
                        .filter(pinnedApp -> pinnedApp.position() != position)
                        .map(pinnedApp -> pinnedAppAfterRemove(pinnedApp, position))
                        .toList()
                        .blockingGet()));
    }

    /**
     * Apps for which the function returns true are removed; survivors keep their running flag and
     * are renumbered from zero in list order, e.g. keeping the first and third of three gives
     * positions 0 and 1. Unlike the other changes, this one subscribes on the IO scheduler.
     */
    public Completable removeApps(Function<AppInfo, Boolean> function) {
        return Completable.fromAction(() -> {
            List<PinnedApp> currentPinnedApps = getCurrentApps();
            List<PinnedApp> newPinnedApps = new ArrayList<>(currentPinnedApps.size());

            int position = 0;
            for (int i = 0; i < currentPinnedApps.size(); i++) {
                PinnedApp currentPinnedApp = currentPinnedApps.get(i);
                if (!function.apply(currentPinnedApp.appInfo())) {
                    newPinnedApps.add(
                            PinnedApp.create(
                                    position++,
                                    currentPinnedApp.isRunning(),
                                    currentPinnedApp.appInfo()));
                }
            }

            save(newPinnedApps);
        })
                .subscribeOn(threadSchedulers.subscribeOn());
    }

    /**
     * Apps at the two positions exchange positions and all others are kept as they are; equal
     * positions leave the list unchanged.
     */
    public Completable swapApps(int position1, int position2) {
        return Completable.fromAction(() -> {
            List<PinnedApp> newPinnedApps = new ArrayList<>(getCurrentApps().size());
            for (PinnedApp pinnedApp : getCurrentApps()) {
                PinnedApp updatedPinnedApp;
                if (pinnedApp.position() == position1) {
                    updatedPinnedApp = PinnedApp.create(position2, pinnedApp.isRunning(),
                            pinnedApp.appInfo());
                } else if (pinnedApp.position() == position2) {
                    updatedPinnedApp = PinnedApp.create(position1, pinnedApp.isRunning(),
                            pinnedApp.appInfo());
                } else {
                    updatedPinnedApp = pinnedApp;
                }
                newPinnedApps.add(updatedPinnedApp);
            }
            save(newPinnedApps);
        });
    }

    /**
     * Only apps after the removed slot move, each down by one.
     */
    private PinnedApp pinnedAppAfterRemove(PinnedApp pinnedApp, int removePosition) {
        return pinnedApp.position() > removePosition ?
                PinnedApp.create(pinnedApp.position() - 1, pinnedApp.isRunning(),
                        pinnedApp.appInfo()) : pinnedApp;
    }

    /**
     * Relies on positions running from zero without gaps, so the size is the first free slot.
     */
    private int nextPosition() {
        return getCurrentApps().size();
    }

    private Set<String> getCurrentAppIds() {
        return Observable.fromIterable(getCurrentApps())
                .map(pinnedApp -> pinnedApp.appInfo().getAppId())
                .toList()
                .map(HashSet::new)
                .blockingGet();
    }

    /**
     * Blocks the calling thread until the combined stream first emits; on the first call this also
     * starts loading from the store.
     */
    public List<PinnedApp> getCurrentApps() {
        return getAll()
                .blockingFirst();
    }

    /**
     * Entities whose app id is missing from the app-info map are logged and left out, so the
     * result can be shorter than the stored list, and the next save stores only what is returned
     * here. An app counts as running when its name is in the running set.
     */
    List<PinnedApp> toModels(ArrayMap<String, AppInfo> appInfoMap,
                             List<PinnedAppEntity> pinnedAppEntities,
                             Set<String> runningAppNames) {
        List<PinnedApp> pinnedApps = new ArrayList<>();
        for (PinnedAppEntity pinnedAppEntity : pinnedAppEntities) {
            AppInfo appInfo = appInfoMap.get(pinnedAppEntity.getAppId());
            if (appInfo != null) {
                pinnedApps.add(PinnedApp.create(pinnedAppEntity.getPosition(),
                        runningAppNames.contains(appInfo.getName()), appInfo));
            } else {
                Timber.d("AppInfo in PinAppRepo null!!!");
            }
        }

        return pinnedApps;
    }

    /**
     * The store count is read when this method is called, not on subscription. Loading starts only
     * when the returned Completable is subscribed, and it then completes when the store's default
     * list completes.
     */
    public Completable addDefaultApps() {
        if (pinnedAppStore.count() == 0) {
            return loadDefaultAppsFromStore()
                    .flatMapCompletable(value -> Completable.complete());
        } else {
            return Completable.complete();
        }
    }
}
