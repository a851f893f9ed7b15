package com.pelriria.interactor;

import com.pelriria.data.repo.AppInfoRepo;
import com.pelriria.data.repo.DesktopAppRepo;
import com.pelriria.data.repo.PinnedAppsRepo;
import com.pelriria.di.application.ApplicationScope;
import com.pelriria.dispatch.GrandCentralDispatch;
import com.pelriria.dispatch.action.ZalnovelAppInstallAction;
import com.pelriria.support.AppInfo;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Handles zalnovel app changes, i.e. apps added, removed or replaced.
 */
@ApplicationScope
public class ZalnovelAppsChange {

    private final AppInfoRepo appInfoRepo;
    private final DesktopAppRepo desktopAppRepo;
    private final PinnedAppsRepo pinnedAppsRepo;
    private final GrandCentralDispatch grandCentralDispatch;

    @Inject
    public ZalnovelAppsChange(
            AppInfoRepo appInfoRepo,
            DesktopAppRepo desktopAppRepo,
            PinnedAppsRepo pinnedAppsRepo,
            GrandCentralDispatch grandCentralDispatch
    ) {
        this.appInfoRepo = appInfoRepo;
        this.desktopAppRepo = desktopAppRepo;
        this.pinnedAppsRepo = pinnedAppsRepo;
        this.grandCentralDispatch = grandCentralDispatch;
    }

    /**
     * Queries the current zalnovel apps once, then handles the given event with that list.
     */
    public Completable execute(final InstallEvent installEvent) {
        return appInfoRepo.queryZalnovelApps()
                .flatMapCompletable(zalnovelApps -> handleNewZalnovelApps(zalnovelApps, installEvent));
    }

    private Completable handleNewZalnovelApps(List<AppInfo> appInfoList, InstallEvent installEvent) {
        // REPLACE only refreshes the cache. It touches no desktop or pinned apps and fires no
        // event. Any other value completes without doing anything.
        switch (installEvent) {
            case ADD:
                return handleInstallAppsEvent(appInfoList, true);
            case REMOVE:
                return handleInstallAppsEvent(appInfoList, false);
            case REPLACE:
                return cacheZalnovelApps(appInfoList);
            default:
                return Completable.complete();
        }
    }

    private Completable handleInstallAppsEvent(List<AppInfo> appInfoList, boolean processingInstall) {
        // Each step starts only after the previous one completes. Removals run before additions,
        // so entries added in this pass are not removed again. On install, installer entries are
        // dropped and zalnovel apps are added. On removal it is the reverse. A failure stops all
        // later steps, so no event fires; doOnError only logs, and the error still reaches the
        // subscriber. The desktop list to add is filtered while this chain is built, before any
        // removal runs.
        return Completable.concatArray(
                removeDesktopApps(getRemoveCondition(processingInstall)),
                removePinnedApps(getRemoveCondition(processingInstall)),
                addDesktopApps(appInfoList, getAddCondition(processingInstall)),
                addPinnedApps(processingInstall),
                cacheZalnovelApps(appInfoList),
                fireEvent(processingInstall)
        ).doOnError(Timber::e);
    }

    private Completable fireEvent(boolean processingInstall) {
        return Completable.fromAction(() -> grandCentralDispatch.dispatch(new ZalnovelAppInstallAction(processingInstall)));
    }

    private Completable addPinnedApps(boolean processingInstall) {
        return processingInstall ? Completable.defer(pinnedAppsRepo::addDefaultApps) : Completable.complete();
    }

    private Completable cacheZalnovelApps(List<AppInfo> appInfoList) {
        return Completable.fromAction(() -> appInfoRepo.cacheZalnovelApps(appInfoList));
    }

    private Completable removeDesktopApps(Function<AppInfo, Boolean> appInfoBooleanFunction) {
        return desktopAppRepo.removeApps(appInfoBooleanFunction);
    }

    private Completable removePinnedApps(Function<AppInfo, Boolean> appInfoBooleanFunction) {
        return pinnedAppsRepo.removeApps(appInfoBooleanFunction);
    }

    private Completable addDesktopApps(List<AppInfo> appInfoList, Function<AppInfo, Boolean> appInfoBooleanFunction) {
        return desktopAppRepo.addApps(filterZalnovelApps(appInfoList, appInfoBooleanFunction));
    }

    /**
     * The remove and add conditions mirror each other. Changing one without the other would add
     * and remove the same apps.
     */
    private Function<AppInfo, Boolean> getRemoveCondition(boolean processingInstall) {
        return (processingInstall)
                ? isZalnovelInstaller()
                : isZalnovelApp();
    }

    private Function<AppInfo, Boolean> getAddCondition(boolean processingInstall) {
        return (processingInstall)
                ? isZalnovelApp()
                : isZalnovelInstaller();
    }

    /**
     * Blocks the calling thread until the filtered list is sorted and copied into a queue. An
     * empty input gives an empty queue.
     */
    private Queue<AppInfo> filterZalnovelApps(List<AppInfo> appInfoList, Function<AppInfo, Boolean> appInfoBooleanFunction) {
        return Observable.fromIterable(appInfoList)
                .filter(appInfoBooleanFunction::apply)
                .toList()
                .map(AppInfo::sort)
                .map(LinkedList::new)
                .blockingGet();
    }

    private Function<AppInfo, Boolean> isZalnovelApp() {
        return appInfoRepo::isZalnovelApp;
    }

    private Function<AppInfo, Boolean> isZalnovelInstaller() {
        // An installer entry is a zalnovel app whose id contains this marker text.
        return appInfo -> appInfo.isZalnovelApp() && appInfo.getAppId().contains("DownloadZalnovelApps");
    }
}
