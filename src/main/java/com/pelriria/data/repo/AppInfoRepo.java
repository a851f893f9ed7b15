package com.pelriria.data.repo;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.pelriria.data.mapper.AppInfoMapper;
import com.pelriria.di.application.ApplicationScope;
import com.pelriria.support.AppInfo;
import com.pelriria.support.schedulers.ThreadSchedulers;
import com.pelriria.util.ResolveInfoUtil;
import com.jakewharton.rxrelay2.BehaviorRelay;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

/**
 * Manages the app cache and provides access to it.
 * Builds the lists of available zalnovel apps and full-screen apps.
 */
@ApplicationScope
public class AppInfoRepo {

    /**
     * The list of apps we want to exclude from 'Apps on desktop'.
     */
    private static final Set<String> APPS_TO_EXCLUDE_RENDERING_ON_DESKTOP = new HashSet<>(Arrays.asList(
            "SecondWindow",
            "ProgressDialog"
    ));

    private final ThreadSchedulers threadSchedulers;
    private final ResolveInfoUtil resolveInfoUtil;
    private final AppInfoMapper appInfoMapper;
    private final ArrayMap<String, AppInfo> appCache;
    private final BehaviorRelay<ArrayMap<String, AppInfo>> appCacheObservable;
    private final BehaviorRelay<List<AppInfo>> zalnovelApps;
    private final BehaviorRelay<List<AppInfo>> fullScreenApps;

    private Disposable zalnovelAppsDisposable;

    private Disposable fullScreenAppsDisposable;

    private static final int INIT_CACHE_CAPACITY = 100;

    @Inject
    public AppInfoRepo(@Named("IO_THREAD") ThreadSchedulers threadSchedulers, ResolveInfoUtil resolveInfoUtil,
            AppInfoMapper appInfoMapper) {
        this.threadSchedulers = threadSchedulers;
        this.resolveInfoUtil = resolveInfoUtil;
        this.appInfoMapper = appInfoMapper;
        this.appCache = new ArrayMap<>(INIT_CACHE_CAPACITY);
        // The relay always holds this same map instance. Each accept re-emits it after in-place
        // changes, so subscribers are notified of the change but receive the same object every
        // time.
        this.appCacheObservable = BehaviorRelay.createDefault(appCache);
        this.zalnovelApps = BehaviorRelay.create();
        this.fullScreenApps = BehaviorRelay.create();
    }

    @Nullable
    public AppInfo getApp(String appId) {
        return appCache.get(appId);
    }

    /**
     * Gets full-screen apps and zalnovel apps in one list.
     *
     * @param useCache if true then it uses cached value if available,
     * otherwise reloads and caches loaded apps.
     * see {@link #getZalnovelApps(boolean)}, {@link #getFullScreenApps(boolean)}.
     * @return the observable with the apps.
     */
    public Observable<List<AppInfo>> getAllApps(boolean useCache) {
        // This emits only once both lists have a value, with full-screen apps first. The
        // full-screen list itself waits for zalnovel apps, so nothing is emitted until zalnovel apps
        // have loaded.
        return Observable.combineLatest(getFullScreenApps(useCache), getZalnovelApps(useCache),
                this::combineApps);
    }

    /**
     * Gets full-screen apps.
     *
     * @param useCache if true then it uses cached value if available,
     * otherwise reloads and caches loaded apps.
     * @return the observable with full-screen apps.
     */
    public Observable<List<AppInfo>> getFullScreenApps(boolean useCache) {
        // A forced reload restarts any running query. A cached request with no value yet joins a
        // running query rather than starting another.
        boolean needReload = !useCache || !fullScreenApps.hasValue();
        if (needReload) {
            startQueryFullScreenApps(!useCache);
        }
        return fullScreenApps;
    }

    private void startQueryFullScreenApps(boolean restartIfLoading) {
        if (shouldReload(fullScreenAppsDisposable, restartIfLoading)) {
            // This reads zalnovel packages from the relay instead of reloading them. The result
            // waits for the first zalnovel emission and is filtered again whenever zalnovel apps are
            // re-cached.
            fullScreenAppsDisposable =
                    Observable.combineLatest(
                            zalnovelApps.flatMap(this::getZalnovelPackageNames),
                            queryFullScreenApps(false),
                            this::filterOutWrappedApps)
                            .subscribeOn(threadSchedulers.subscribeOn())
                            .observeOn(threadSchedulers.observeOn())
                            .subscribe(this::cacheFullScreenApps, throwable -> {
                                // Errors are only logged. The relay keeps its previous value and
                                // its subscribers never receive onError.
                                Timber.e(throwable);
                            });
        }
    }

    /**
     * A running query is kept unless it should be restarted, in which case it is disposed.
     */
    private boolean shouldReload(Disposable appsDisposable, boolean restartIfLoading) {
        // A null or already disposed query always allows a new one. A running query is kept unless
        // a restart is asked for.
        if (appsDisposable != null && !appsDisposable.isDisposed()) {
            if (!restartIfLoading) {
                return false;
            } else {
                appsDisposable.dispose();
            }
        }
        return true;
    }

    /**
     * Queries full-screen apps.
     *
     * @param excludeFromZalnovelApps if the full screen apps should be filtered,
     * to remove apps which have corresponding zalnovelApps.
     * @return the observable with full-screen apps.
     */
    public Observable<List<AppInfo>> queryFullScreenApps(boolean excludeFromZalnovelApps) {
        Observable<List<AppInfo>> fullScreenInfos = resolveInfoUtil.queryFullScreenApps()
                .map(appInfoMapper::toFullScreenApps);

        // Each subscription to the filtered form reloads zalnovel apps and re-caches them as a side
        // effect.
        return excludeFromZalnovelApps ?
                Observable.combineLatest(reloadZalnovelAppPackages(), fullScreenInfos,
                        this::filterOutWrappedApps)
                : fullScreenInfos;
    }

    private Observable<Set<String>> reloadZalnovelAppPackages() {
        return queryZalnovelApps().doOnNext(this::cacheZalnovelApps).flatMap(this::getZalnovelPackageNames);
    }

    /**
     * Gets zalnovel apps without the apps excluded from rendering on desktop.
     *
     * @param useCache if true then it uses cached value if available,
     * otherwise reloads and caches loaded apps.
     * see {@link #APPS_TO_EXCLUDE_RENDERING_ON_DESKTOP}.
     * @return the observable with the apps.
     */
    public Observable<List<AppInfo>> getZalnovelApps(boolean useCache) {
        boolean needReload = !useCache || !zalnovelApps.hasValue();
        if (needReload) {
            startQueryZalnovelApps(!useCache);
        }
        // The exclusion applies only to what is emitted here. The relay and the cache still hold
        // the excluded apps, so getApp can return them.
        return zalnovelApps.map(this::filterOutExcludedApps);
    }

    final List<AppInfo> filterOutExcludedApps(final List<AppInfo> validApps) {
        // The source is a finite list, so blockingGet completes at once. An empty list gives an
        // empty list.
        return Observable.fromIterable(validApps)
                .filter(appInfo -> !APPS_TO_EXCLUDE_RENDERING_ON_DESKTOP.contains(appInfo.getName()))
                .toList()
                .blockingGet();
    }

    private void startQueryZalnovelApps(boolean restartIfLoading) {
        if (shouldReload(zalnovelAppsDisposable, restartIfLoading)) {
            zalnovelAppsDisposable = queryZalnovelApps()
                    .subscribeOn(threadSchedulers.subscribeOn())
                    .observeOn(threadSchedulers.observeOn())
                    .subscribe(this::cacheZalnovelApps, throwable -> {
                        Timber.e(throwable);
                    });
        }
    }

    /**
     * Queries activities which handle the given intent and converts them to {@link AppInfo}.
     *
     * @param intent intent which used to build {@link AppInfo}.
     * @return the observable
     */
    public Observable<List<AppInfo>> queryActivityAppFromIntent(Intent intent) {
        return resolveInfoUtil.queryActivityApps(intent)
                .map(activities -> appInfoMapper.toActivityApps(activities, intent));
    }

    /**
     * Queries zalnovel apps and converts them to {@link AppInfo}.
     *
     * @return the observable
     */
    public Observable<List<AppInfo>> queryZalnovelApps() {
        return resolveInfoUtil.queryZalnovelApps()
                .map(appInfoMapper::toZalnovelApps);
    }

    /**
     * Puts zalnovelApps to the cache, removes previous loaded apps if required.
     *
     * @param activities loaded activities. Should not contain null values.
     */
    public void cacheZalnovelApps(List<AppInfo> activities) {
        // Previously loaded entries are removed first, so apps that disappeared since the last
        // load leave the cache. The map is shared with other app kinds, so their ids must not
        // collide with zalnovel ids.
        if (zalnovelApps.hasValue()) {
            for (AppInfo app : zalnovelApps.getValue()) {
                appCache.remove(app.getAppId());
            }
        }
        for (AppInfo app : activities) {
            appCache.put(app.getAppId(), app);
        }
        // The cache is filled before the relay emits, so subscribers can look up the new apps with
        // getApp. This emission also triggers the full-screen list to be filtered again.
        zalnovelApps.accept(activities);
        appCacheObservable.accept(appCache);
    }

    /**
     * Puts full screen apps to the cache, removes previous loaded full screen apps if required.
     *
     * @param activities loaded activities. Should not contain null values.
     */
    public void cacheFullScreenApps(List<AppInfo> activities) {
        if (fullScreenApps.hasValue()) {
            for (AppInfo app : fullScreenApps.getValue()) {
                appCache.remove(app.getAppId());
            }
        }
        for (AppInfo app : activities) {
            appCache.put(app.getAppId(), app);
        }
        fullScreenApps.accept(activities);
        appCacheObservable.accept(appCache);
    }

    /**
     * Gets observable with cache
     *
     * @return cache observable
     */
    public Observable<ArrayMap<String, AppInfo>> getAppCacheObservable() {
        return appCacheObservable.hide();
    }

    /**
     * Excludes apps that zalnovel apps wrap.
     *
     * @param zalnovelPackages packages of the zalnovel apps.
     * @param appInfos list of apps to filter.
     * @return apps which weren't wrapped.
     */
    final List<AppInfo> filterOutWrappedApps(final Set<String> zalnovelPackages,
            List<AppInfo> appInfos) {
        // An app is dropped when its name equals one of the zalnovel service package names.
        return Observable.fromIterable(appInfos)
                .filter(app -> !zalnovelPackages.contains(app.getName()))
                .toList()
                .blockingGet();
    }

    /**
     * @param zalnovelApps list of zalnovelApps.
     * @return the Observable<Set<String>> which contains service names
     */
    final Observable<Set<String>> getZalnovelPackageNames(List<AppInfo> zalnovelApps) {
        // Duplicate package names collapse into the set. An empty list still emits one empty set,
        // which combineLatest needs in order to proceed.
        return Observable.fromIterable(zalnovelApps)
                .map(AppInfo::getServicePackageName)
                .toList()
                .toObservable()
                .map(HashSet::new);
    }

    /**
     * Concatenates two app lists.
     *
     * @param firstApps apps to put first.
     * @param secondApps apps to add after them.
     * @return the concatenated list.
     */
    final List<AppInfo> combineApps(List<AppInfo> firstApps, List<AppInfo> secondApps) {
        // The list is presized to the total size and keeps the order of both inputs.
        List<AppInfo> combinedApps = new ArrayList<>(firstApps.size() + secondApps.size());
        combinedApps.addAll(firstApps);
        combinedApps.addAll(secondApps);
        return combinedApps;
    }

    private Observable<List<AppInfo>> filterLaunchableApps(boolean useCache) {
        return getZalnovelApps(useCache).map(this::filterByLaunchable);
    }

    /**
     * Combines launchable zalnovelApps and full-screen apps and sorts them with {@link AppInfo#sort}.
     *
     * @return the observable with the sorted apps.
     */
    public Observable<List<AppInfo>> getAllLaunchableApps() {
        // Passing false forces both queries to reload, disposing any that are running, on every
        // call.
        return Observable.combineLatest(filterLaunchableApps(false), getFullScreenApps(false),
                this::combineApps)
                .map(AppInfo::sort);
    }

    /**
     * Keeps only launchable apps.
     *
     * @param apps to filterByLaunchable.
     * @return the launchable apps.
     */
    final List<AppInfo> filterByLaunchable(List<AppInfo> apps) {
        return Observable.fromIterable(apps)
                .filter(AppInfo::isLaunchable)
                .toList()
                .blockingGet();
    }

    /**
     * @param app to check
     * @return true if app is Zalnovel and not excluded from rendering on desktop.
     */
    public boolean isZalnovelApp(AppInfo app) {
        // A null app gives false.
        return app != null && "com.zalnovel.apps".equals(app.getServicePackageName())
                && !APPS_TO_EXCLUDE_RENDERING_ON_DESKTOP.contains(app.getName());
    }

    /**
     * Store activities in app cache.
     *
     * @param activities to cache.
     */
    public void cacheActivityApp(List<AppInfo> activities) {
        // Activity apps are added without removing earlier ones and without emitting on the cache
        // observable. They stay cached until an entry with the same id replaces them.
        for (AppInfo app : activities) {
            appCache.put(app.getAppId(), app);
        }
    }
}
