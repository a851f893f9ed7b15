/*
 * Reacts to a package install event by loading the current full-screen app list from AppInfoRepo
 * and updating stored state to match it. ADD and REPLACE only cache the new list. REMOVE first
 * drops desktop entries, then pinned apps whose app id is missing from the list, and only then
 * caches it. Both removals convert the list into a set of app ids through toAppIds and apply the
 * same keep rule in shouldRemoveDesktopApp. NONE completes without touching any repository.
 */
package com.pelriria.interactor;

import android.util.SparseArray;

import com.pelriria.data.model.DesktopApp;
import com.pelriria.data.repo.AppInfoRepo;
import com.pelriria.data.repo.DesktopAppRepo;
import com.pelriria.data.repo.PinnedAppsRepo;
import com.pelriria.support.AppInfo;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class FullScreenAppsChange {
  private final AppInfoRepo appInfoRepo;
  private final DesktopAppRepo desktopAppRepo;
  private final PinnedAppsRepo pinnedAppsRepo;

  @Inject public FullScreenAppsChange(AppInfoRepo appInfoRepo, DesktopAppRepo desktopAppRepo,
      PinnedAppsRepo pinnedAppsRepo) {
    this.appInfoRepo = appInfoRepo;
    this.desktopAppRepo = desktopAppRepo;
    this.pinnedAppsRepo = pinnedAppsRepo;
  }

  /**
   * The full-screen list is requested here, and each list it emits is dispatched by event type.
   */
  public Completable execute(final InstallEvent event) {
    return appInfoRepo.queryFullScreenApps(true)
        .flatMapCompletable(fullScreenApps -> handleNewFullScreenApps(fullScreenApps, event));
  }

  private Completable handleNewFullScreenApps(List<AppInfo> fullScreenApps, InstallEvent event) {
    Completable completable;

    switch (event) {
      case REMOVE:
        completable = handleRemoveApps(fullScreenApps);
        break;
      case ADD:
      case REPLACE:
        completable = cacheFullScreenApps(fullScreenApps);
        break;
      default:
        completable = Completable.complete();
        break;
    }

    return completable;
  }

  /**
   * concatArray subscribes each step only after the previous one completes, so the cache is
   * written last; if either removal fails, the later steps never run and the old cache stays.
   */
  private Completable handleRemoveApps(List<AppInfo> fullScreenApps) {
    return Completable.concatArray(
        removeDesktopApps(fullScreenApps),
        removePinnedApps(fullScreenApps),
        cacheFullScreenApps(fullScreenApps));
  }

  private Completable cacheFullScreenApps(List<AppInfo> fullScreenApps) {
    // fromAction delays the cache write until subscription, which keeps it ordered behind the
    // removals in handleRemoveApps.
    return Completable.fromAction(() -> appInfoRepo.cacheFullScreenApps(fullScreenApps));
  }

  /**
   * Filters DesktopApps which is not included in the new full screen apps
   */
  private Completable removeDesktopApps(List<AppInfo> fullScreenApps) {
    return Observable.just(fullScreenApps)
        .flatMap(this::toAppIds)
        .map(this::findPositionsToRemove)
        .flatMapCompletable(desktopAppRepo::removeApps);
  }

  /**
   * Iterates the SparseArray by index and uses keyAt to recover each desktop position. Example:
   * apps at positions 0 (id "a") and 3 (id "b", not Zalnovel) with set {"a"} give [3].
   */
  final List<Integer> findPositionsToRemove(Set<String> fullScreenPackages) {
    List<Integer> appsPositionToRemove = new ArrayList<>();
    SparseArray<DesktopApp> currentApps = desktopAppRepo.getCurrentApps();

    for (int i = 0; i < currentApps.size(); ++i) {
      int position = currentApps.keyAt(i);
      DesktopApp desktopApp = currentApps.get(position);

      if (shouldRemoveDesktopApp(desktopApp.getAppInfo(), fullScreenPackages)) {
        appsPositionToRemove.add(position);
      }
    }
    return appsPositionToRemove;
  }

  private boolean shouldRemoveDesktopApp(AppInfo appInfo, Set<String> fullScreenPackages) {
    // Entries with no AppInfo and Zalnovel apps are always kept. With an empty set, every other app
    // is removed.
    return appInfo != null
        && !appInfo.isZalnovelApp()
        && !fullScreenPackages.contains(appInfo.getAppId());
  }

  /**
   * Filters PinnedApps which is not included in the new full screen apps
   */
  private Completable removePinnedApps(List<AppInfo> fullScreenApps) {
    return Observable.just(fullScreenApps)
        .flatMap(this::toAppIds)
        .map(this::removeCondition)
        .flatMapCompletable(pinnedAppsRepo::removeApps);
  }

  /**
   * Returns a per-app predicate that PinnedAppsRepo applies to each pinned app, reusing the
   * desktop keep rule.
   */
  final Function<AppInfo, Boolean> removeCondition(Set<String> fullScreenPackages) {
    return pinnedApp -> shouldRemoveDesktopApp(pinnedApp, fullScreenPackages);
  }

  /**
   * Emits exactly one set; duplicate ids collapse, and an empty list still yields one empty set,
   * so removal runs rather than being skipped.
   */
  final Observable<Set<String>> toAppIds(List<AppInfo> appInfoList) {
    return Observable.fromIterable(appInfoList)
        .map(AppInfo::getAppId)
        .toList()
        .toObservable()
        .map(HashSet::new);
  }
}
