/*
 * Keeps the desktop shortcut grid as a map from slot position to app, persisted through
 * DesktopAppStore and mirrored in a BehaviorRelay that every read combines with the installed-app
 * list. Each mutation follows one pattern: take a blocking snapshot copy of the current grid, edit
 * it, then call save. save writes entities to the store and pushes the store's result back into
 * the relay, so getAll subscribers see the change. doInitialize first emits the sorted
 * getZalnovelApps list, seeding the store on first run, then the live grid.
 */
package com.pelriria.data.repo;

import android.util.SparseArray;

import com.pelriria.data.entity.DesktopAppEntity;
import com.pelriria.data.model.DesktopApp;
import com.pelriria.data.store.DesktopAppStore;
import com.pelriria.di.application.ApplicationScope;
import com.pelriria.exception.InvalidDesktopPositionException;
import com.pelriria.exception.NotEnoughSpaceException;
import com.pelriria.exception.NullAppInfoException;
import com.pelriria.support.AppInfo;
import com.pelriria.support.schedulers.ThreadSchedulers;
import com.pelriria.util.RepoUtil;
import com.pelriria.util.SparseArrayUtil;
import com.pelriria.util.UiScalingUtil;
import com.jakewharton.rxrelay2.BehaviorRelay;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

@ApplicationScope
public class DesktopAppRepo {

    private final DesktopAppStore desktopAppStore;
    private final AppInfoRepo     appInfoRepo;
    private final UiScalingUtil   uiScalingUtil;
    private final ThreadSchedulers threadSchedulers;
    private final RepoUtil        repoUtil;

    /**
     * Holds the latest persisted entity list. It stays empty until getAll triggers the first store
     * load, and save refreshes it after every write.
     */
    private final BehaviorRelay<List<DesktopAppEntity>> entityCache;

    @Inject
    public DesktopAppRepo(@Named("IO_THREAD") ThreadSchedulers threadSchedulers,
            RepoUtil repoUtil,
            DesktopAppStore desktopAppStore,
            AppInfoRepo appInfoRepo,
            UiScalingUtil uiScalingUtil) {
        this.threadSchedulers = threadSchedulers;
        this.repoUtil = repoUtil;
        this.desktopAppStore = desktopAppStore;
        this.appInfoRepo = appInfoRepo;
        this.uiScalingUtil = uiScalingUtil;
        entityCache = BehaviorRelay.create();
    }

    /**
     * Valid slots run from 0 to the shortcut count minus one; with 20 shortcuts, 0 and 19 pass
     * while -1 and 20 fail.
     */
    private boolean isValidPosition(int position) {
        return position >= 0 && position < maximumDesktopIcons();
    }

    /**
     * Only the app id and the position are persisted, so each app must carry a non-null AppInfo.
     */
    final List<DesktopAppEntity> toEntities(List<DesktopApp> apps) {
        List<DesktopAppEntity> result = new ArrayList<>();
        for (DesktopApp app : apps) {
            AppInfo appInfo = app.getAppInfo();
            result.add(new DesktopAppEntity(appInfo.getAppId(), app.getPosition()));
        }
        return result;
    }

    public Observable<SparseArray<DesktopApp>> doInitialize() {
        // concat subscribes to getAll only after the Zalnovel observable completes, and
        // firstElement makes that one emit at most once.
        return Observable.concat(getZalnovelDesktopApps(), getAll());
    }

    public Observable<SparseArray<DesktopApp>> getAll() {
        // The store is queried only while the relay has no value; the relay is passed as the
        // consumer, so each store emission replaces the cached list.
        if (entityCache.getValue() == null) {
            desktopAppStore.getAll()
                    .subscribe(entityCache, throwable -> Timber.e(throwable));
        }
        return combineAppAndEntity().map(this::toSparseArray);
    }

    private Observable<List<DesktopApp>> combineAppAndEntity() {
        Observable<List<AppInfo>> appInfoObservable = appInfoRepo.getAllApps(true);
        // Re-emits whenever either the app list or the entity cache changes, and emits nothing
        // until both have a value. The app list is only a trigger, so entities are re-resolved
        // through getApp after installs or removals.
        return Observable.combineLatest(appInfoObservable,
                entityCache,
                (appInfoList, desktopAppEntities) -> entitiesToModels(desktopAppEntities));
    }

    final SparseArray<DesktopApp> toSparseArray(List<DesktopApp> apps) {
        SparseArray<DesktopApp> result = new SparseArray<>(apps.size());
        for (DesktopApp  app : apps) {
            // append is meant for ascending keys; if two apps share a position, the later one
            // wins.
            result.append(app.getPosition(), app);
        }
        return result;
    }

    private Observable<SparseArray<DesktopApp>> getZalnovelDesktopApps() {
        // Positions follow the order AppInfo::sort produces.
        return appInfoRepo.getZalnovelApps(true).firstElement().toObservable()
                .map(AppInfo::sort)
                .map(this::zalnovelAppsToModels)
                .map(this::toSparseArray)
                .doOnNext(this::handleZalnovelAppsLoad);
    }

    final void handleZalnovelAppsLoad(SparseArray<DesktopApp> desktopApps) {
        // Seeds the store only when it is empty and the default flag is unset. Once the flag is
        // set, an emptied desktop is not re-seeded.
        if (desktopAppStore.count() == 0 && !repoUtil.isDefaultDesktopSetting()) {
            save(desktopApps);
            repoUtil.updateDefaultDesktopSetting();
        }
    }

    final List<DesktopApp> zalnovelAppsToModels(List<AppInfo> apps) {
        List<DesktopApp> result = new ArrayList<>();
        for (int i = 0; i < apps.size(); i++) {
            // Three apps become positions 0, 1 and 2.
            result.add(new DesktopApp(apps.get(i), i));
        }
        return result;
    }

    private List<DesktopApp> entitiesToModels(List<DesktopAppEntity> entities) {
        List<DesktopApp> result = new ArrayList<>();
        for (DesktopAppEntity entity : entities) {
            // Entities whose app id no longer resolves are skipped in the result, but nothing is
            // removed from the store here.
            AppInfo appInfo = appInfoRepo.getApp(entity.getAppId());
            if (appInfo != null) {
                result.add(new DesktopApp(appInfo, entity.getPosition()));
            } else {
                Timber.d("AppInfo in DesktopRepo null!!!");
            }
        }
        return result;
    }

    private void save(SparseArray<DesktopApp> desktopApps) {
        // Subscribes at once on the calling thread without returning a handle; failures are only
        // logged, and the store's emitted list becomes the relay's value.
        Single.just(SparseArrayUtil.toList(desktopApps))
                .map(this::toEntities)
                .flatMapObservable(desktopAppStore::save)
                .subscribe(entityCache, throwable -> Timber.e(throwable));
    }

    public Completable remove(int position) {
        return Completable.fromAction(() -> {
            SparseArray<DesktopApp> currentDesktopApps = getCurrentApps();
            // Removing an empty slot leaves the grid unchanged, but it is still saved.
            currentDesktopApps.remove(position);
            save(currentDesktopApps);
        }).subscribeOn(threadSchedulers.subscribeOn());
    }

    public Completable removeApps(List<Integer> positions) {
        return Completable.fromAction(() -> {
            SparseArray<DesktopApp> currentDesktopApps = getCurrentApps();
            for (Integer pos : positions) {
                currentDesktopApps.remove(pos);
            }
            save(currentDesktopApps);
        }).subscribeOn(threadSchedulers.subscribeOn());
    }

    public Completable addApp(String appId, int tempStartPosition) {
        return Completable.fromAction(() -> {
            AppInfo appInfo = appInfoRepo.getApp(appId);
            // The position is checked before the app, so an invalid position is reported even when
            // the app is also unknown.
            if (!isValidPosition(tempStartPosition)) {
                throw new InvalidDesktopPositionException();
            } else if (appInfo == null) {
                throw new NullAppInfoException();
            }
            SparseArray<DesktopApp> currentDesktopApps = getCurrentApps();
            if (isValidPosition(tempStartPosition)
                    && currentDesktopApps.get(tempStartPosition) == null) {
                currentDesktopApps.append(tempStartPosition,
                        new DesktopApp(appInfo, tempStartPosition));
            } else {
                // Requested slot is taken: use the first free slot instead
                for (int i = 0; i < maximumDesktopIcons(); i++) {
                    if (currentDesktopApps.get(i) == null) {
                        currentDesktopApps.append(i, new DesktopApp(appInfo, i));
                        break;
                    } else {
                        // Thrown only when the last slot is reached occupied; with 4 slots all
                        // filled, i = 3 throws and nothing is saved.
                        if (i == maximumDesktopIcons() - 1) {
                            throw new NotEnoughSpaceException();
                        }
                    }
                }
            }
            save(currentDesktopApps);
        }).subscribeOn(threadSchedulers.subscribeOn());
    }

    public Completable swapApps(int startPosition, int endPosition) {
        return Completable.fromAction(() -> {
            if (!isValidPosition(startPosition) || !isValidPosition(endPosition)) {
                throw new InvalidDesktopPositionException();
            }
            SparseArray<DesktopApp> currentDesktopApps = getCurrentApps();
            DesktopApp endApp = currentDesktopApps.get(endPosition);
            DesktopApp startApp = currentDesktopApps.get(startPosition);
            // setPosition's return value is what gets stored. If one slot is empty, put stores
            // null under the other key rather than removing it; for example, swapping 2 with an
            // empty 5 leaves null at 2 and the app at 5 with position 5.
            if (endApp != null) endApp = endApp.setPosition(startPosition);
            if (startApp != null) startApp = startApp.setPosition(endPosition);
            currentDesktopApps.put(startPosition, endApp);
            currentDesktopApps.put(endPosition, startApp);
            save(currentDesktopApps);
        }).subscribeOn(threadSchedulers.subscribeOn());
    }

    public Completable addApps(Queue<AppInfo> appInfos) {
        return Completable.fromAction(() -> {
            SparseArray<DesktopApp> currentDesktopApps = getCurrentApps();
            // Fills empty slots in ascending order until the queue or the slots run out, and
            // leftovers stay in the queue. With slots 0 and 2 free out of 3 and a queue of A, B,
            // C, A goes to 0, B goes to 2, and C remains.
            for (int i = 0; i < maximumDesktopIcons() && !appInfos.isEmpty(); i++) {
                if (currentDesktopApps.get(i) == null) {
                    AppInfo nextInLine = appInfos.poll();
                    currentDesktopApps.append(i,
                            new DesktopApp(nextInLine, i));
                }
            }
            save(currentDesktopApps);
        }).subscribeOn(threadSchedulers.subscribeOn());
    }

    public Completable removeApps(Function<AppInfo, Boolean> removePredicate) {
        return Completable.fromAction(() -> {
            SparseArray<DesktopApp> currentDesktopApps = getCurrentApps();
            for (int i = 0; i < maximumDesktopIcons(); i++) {
                DesktopApp desktopApp = currentDesktopApps.get(i);
                // An exception thrown by the predicate ends the Completable with an error before
                // save runs.
                if (desktopApp != null && removePredicate.apply(desktopApp.getAppInfo())) {
                    currentDesktopApps.remove(i);
                }
            }
            save(currentDesktopApps);
        }).subscribeOn(threadSchedulers.subscribeOn());
    }

    private int maximumDesktopIcons() {
        return uiScalingUtil.getNumberOfShortCut();
    }

    public SparseArray<DesktopApp> getCurrentApps() {
        // Blocks the calling thread, which is the subscribeOn scheduler for mutations, until
        // getAll emits, and falls back to an empty array if it completes first. The clone keeps
        // edits off the array already emitted to subscribers.
        return getAll().blockingFirst(new SparseArray<>()).clone();
    }
}
