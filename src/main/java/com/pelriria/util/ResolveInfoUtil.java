/*
 * Wraps the PackageManager queries a home-screen app needs: finding installed home and launcher
 * activities, finding services that answer the com.zalnovel.APP action, checking whether this app
 * is the preferred home, and loading app labels and icons. Labels and icons are cached in two
 * ArrayMaps that live as long as this application-scoped object; labels are keyed through
 * AppInfoKeyGenerator, icons by AppInfo.getAppId(). The Observable query methods run their
 * PackageManager call only on subscription and pick no thread themselves, while loadIconAsync
 * loads icons on the injected IO schedulers.
 */
package com.pelriria.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.ArrayMap;

import com.pelriria.di.application.ApplicationScope;
import com.pelriria.di.application.ForApplication;
import com.pelriria.support.AppInfo;
import com.pelriria.support.schedulers.ThreadSchedulers;
import com.zalnovel.framework.util.AppInfoKeyGenerator;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

@ApplicationScope
public class ResolveInfoUtil {

    /**
     * Packages whose name starts with this prefix count as runnable in isAppRunnable even without
     * a launch intent.
     */
    private static final String LEGACY_PACKAGE_PREFIX = "com.pelriria";

    /**
     * These are initial capacities only; nothing in this class removes entries or clears either
     * cache.
     */
    private static final int APP_ICON_CACHE_INIT_SIZE = 100;
    private static final int APP_LABEL_CACHE_INIT_SIZE = 100;

    private final Context context;
    private final PackageManager packageManager;
    private final AppInfoKeyGenerator appInfoKeyGenerator;
    private final ThreadSchedulers threadSchedulers;

    /**
     * Caches {@linkplain Drawable} object associated with each zalnovel app.
     */
    private final ArrayMap<String, Drawable> appIconCache;
    /**
     * Keyed by the id AppInfoKeyGenerator derives from a ResolveInfo together with the isVirtual
     * flag.
     */
    private final ArrayMap<String, String> appLabelCache;
    /**
     * Filled lazily by the first getLauncherPackages call and reused afterwards.
     */
    private final Set<String> launcherPackages;

    @Inject
    public ResolveInfoUtil(@ForApplication Context context,
                           PackageManager packageManager,
                           @Named("IO_THREAD") ThreadSchedulers threadSchedulers,
                           AppInfoKeyGenerator appInfoKeyGenerator) {
        this.context = context;
        this.packageManager = packageManager;
        this.threadSchedulers = threadSchedulers;
        appIconCache = new ArrayMap<>(APP_ICON_CACHE_INIT_SIZE);
        appLabelCache = new ArrayMap<>(APP_LABEL_CACHE_INIT_SIZE);
        launcherPackages = new HashSet<>();
        this.appInfoKeyGenerator = appInfoKeyGenerator;
    }

    public Set<String> getLauncherPackages() {
        // An empty set counts as not yet loaded, so when no home activity resolves, the query
        // repeats on every call. Once filled, later installs are not picked up. The live internal
        // set is returned, so a caller that changes it changes the cache.
        if (launcherPackages.size() > 0) return launcherPackages;

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // Each home activity adds its package; several activities from one package collapse into
        // one set entry.
        for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
            launcherPackages.add(info.activityInfo.packageName);
        }
        return launcherPackages;
    }

    public boolean isLauncherDefault() {
        IntentFilter testFilter = new IntentFilter(Intent.ACTION_MAIN);
        testFilter.addCategory(Intent.CATEGORY_HOME);

        List<IntentFilter> filters = new ArrayList<>();
        filters.add(testFilter);

        List<ComponentName> activities = new ArrayList<>();
        // A null package name asks for preferred activities of every package that match the HOME
        // filter; the loop then looks for this app's package among them.
        packageManager.getPreferredActivities(filters, activities, null);
        for (ComponentName componentName : activities) {
            if (context.getPackageName().equals(componentName.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lists launcher-visible activities. From API 23 (M) MATCH_ALL is passed so results are not
     * limited to default matches; older versions use flags 0.
     */
    public Observable<List<ResolveInfo>> queryFullScreenApps() {
        return Observable.fromCallable(() -> {
            final Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL);
            }
            return packageManager.queryIntentActivities(intent, 0);
        });
    }

    /**
     * Same flag choice as queryFullScreenApps, applied to a caller-supplied intent.
     */
    public Observable<List<ResolveInfo>> queryActivityApps(Intent intent) {
        return Observable.fromCallable(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL);
            }
            return packageManager.queryIntentActivities(intent, 0);
        });
    }

    public Observable<List<ResolveInfo>> queryZalnovelApps() {
        return Observable.fromCallable(() -> {
            final List<ResolveInfo> infoList = new ArrayList<>();
            // The two query results are appended in order without removing duplicates.
            infoList.addAll(queryAllServiceApps());
            infoList.addAll(queryInternalServiceApps());
            return infoList;
        });
    }

    private List<ResolveInfo> queryAllServiceApps() {
        Intent intent = new Intent();
        intent.setAction("com.zalnovel.APP");
        intent.addCategory("com.zalnovel.category.ZALNOVEL");
        return packageManager.queryIntentServices(intent, 0);
    }

    /**
     * Same action and category as queryAllServiceApps plus a wildcard MIME type, so services whose
     * intent filters declare a data type can also match.
     */
    private List<ResolveInfo> queryInternalServiceApps() {
        Intent intent = new Intent();
        intent.setAction("com.zalnovel.APP");
        intent.addCategory("com.zalnovel.category.ZALNOVEL");
        intent.setType("*/*");
        return packageManager.queryIntentServices(intent, 0);
    }

    /**
     * Checks activity, then service, then provider info and returns the first one set, or null
     * when none is.
     */
    public ComponentInfo getComponentInfo(ResolveInfo info) {
        if (info.activityInfo != null) {
            return info.activityInfo;
        } else if (info.serviceInfo != null) {
            return info.serviceInfo;
        } else if (info.providerInfo != null) {
            return info.providerInfo;
        }
        return null;
    }

    /**
     * Detects the package by lookup: NameNotFoundException is logged at info level and yields
     * false.
     */
    public boolean areZalnovelAppsInstalled() {
        try {
            packageManager.getPackageInfo("com.zalnovel.apps", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Timber.i(e);
        }
        return false;
    }

    public boolean shouldAppBeExcluded(String zalnovelAppId) {
        // Only a null id excludes an app.
        return zalnovelAppId == null;
    }

    /**
     * Apps without a launch intent still count as runnable when the package is "com.zalnovel.apps"
     * or starts with LEGACY_PACKAGE_PREFIX.
     */
    public boolean isAppRunnable(String component, String packageName) {
        // Example: a package with no launch intent named com.pelriria.tools passes through the
        // prefix test and returns true, while com.other.app with no launch intent returns false.
        if (packageManager.getLaunchIntentForPackage(packageName) == null
                && !"com.zalnovel.apps".equals(packageName)
                && !packageName.startsWith(LEGACY_PACKAGE_PREFIX)) {
            Timber.i("%s does not contain a launcher intent.", component);
            return false;
        }
        return true;
    }

    /**
     * synchronized guards the label cache across threads. containsKey is used rather than a null
     * test on get, so a null label is cached too, and each id's label is loaded once and then
     * reused even if the app's label later changes.
     */
    public synchronized String loadAppLabel(ResolveInfo info, boolean isVirtual) {
        final String appId = appInfoKeyGenerator.appInfoIdFromResolveInfo(info, isVirtual);
        String label;
        if (appLabelCache.containsKey(appId)) {
            label = appLabelCache.get(appId);
        } else {
            label = StringUtil.convertCharSeqToString(info.loadLabel(packageManager));
            appLabelCache.put(appId, label);
        }
        return label;
    }

    public Single<Drawable> loadIconAsync(AppInfo app) {
        // The cache is checked when this method is called, not on subscription, so two calls made
        // before the first load finishes both load the icon and the later put replaces the earlier
        // drawable.
        if (appIconCache.containsKey(app.getAppId())) {
            return Single.just(appIconCache.get(app.getAppId()));
        } else {
            // On a miss the icon loads on the subscribe scheduler; doOnSuccess follows observeOn,
            // so the cache write happens on the observe scheduler.
            return Single.fromCallable(() -> app.getComponentInfo().loadIcon(packageManager))
                    .subscribeOn(threadSchedulers.subscribeOn())
                    .observeOn(threadSchedulers.observeOn())
                    .doOnSuccess(drawable -> {
                        Drawable oldDrawable = appIconCache.put(app.getAppId(), drawable);
                    });
        }
    }

    /**
     * Synchronous variant: it reads the cache but never stores a newly loaded icon, so every miss
     * loads the icon again.
     */
    public Drawable loadIcon(AppInfo app) {
        return appIconCache.containsKey(app.getAppId())
                ? appIconCache.get(app.getAppId())
                : app.getComponentInfo().loadIcon(packageManager);
    }

    public void clearLauncherIfNeeded() {
        if (isLauncherDefault()) {
            // Runs only when this app is the preferred home; the call clears all of this package's
            // preferred-activity defaults, not just the home one.
            packageManager.clearPackagePreferredActivities(context.getPackageName());
        }
    }

    public String getPackageName() {
        return context.getPackageName();
    }
}
