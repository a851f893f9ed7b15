/*
 * Splits the installed apps into a fixed allow list of package names and the remaining untested
 * apps, each sorted by label. Both lists are kept in static fields that the static getters return.
 * A single instance opens a writable database through CreateDBHelper, and getInstance replaces
 * that instance when it is called with a different application context. loadAppLists must run
 * before the getters return anything but null, and it asks the active desktop to refresh once both
 * lists are rebuilt.
 */
package com.pelriria.support;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.pelriria.desktop.PelririaDesktop;
import com.pelriria.support.AppManagementUtil.AppDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FullScreenAppFilterDao {
    public static final String WHITE_LIST_APP_TABLE = "whitelist_apps";
    public static final String WHITE_LIST_APP_PACKAGE = "apps_package";
    /**
     * Both lists stay null until loadAppLists runs, and because they are static a replacement
     * instance keeps them.
     */
    private static List<AppDetail> whiteListApps;
    private static List<AppDetail> noneTestedApps;
    private static FullScreenAppFilterDao mInstance = null;
    private SQLiteDatabase db;
    /**
     * Holds the caller's context as passed, not its application context; getInstance compares
     * application contexts through it.
     */
    private static Context currentContext = null;
    private static final String[] whiteListAppString = new String[]{
            "com.google.android.youtube",
            "com.android.chrome",
            "cn.wps.moffice_eng",
            "com.google.android.apps.docs",
            "com.cpuid.cpu_z",
            "com.google.chromeremotedesktop",
            "com.ted.android",
            "com.pandora.android",
            "com.youku.phone",
            "com.google.android.gm",
            "com.android.email",
            "com.google.android.music",
            "com.google.android.apps.docs",
            "com.mxtech.videoplayer.ad",
            "com.estrongs.android.pop",
            "com.rovio.angrybirds",
            "com.tt2kgames.xcomew",
            "com.agilebits.onepassword",
            "com.aspieapps.free.emulator",
            "com.rockstargames.gtasa",
            "com.bda.pivot.mogapgp",
            "com.tudou.xoom.android",
            "com.netflix.mediaclient",
            "com.amazon.avod.thirdpartyclient",
            "com.aide.ui",
            ""
    };
    public static final String[] BLACK_LISTED_APP_NAME = new String[]{
            "com.displaylink.desktop",
            "com.displaylink.presenter"
    };

    /**
     * Built from whiteListAppString so membership checks are hash lookups, and repeated package
     * strings collapse into one entry.
     */
    private Set<String> whiteListAppsStringSets;

    private FullScreenAppFilterDao(Context context) {
        CreateDBHelper dbFactory = new CreateDBHelper(context);
        db = dbFactory.getWritableDatabase();
        whiteListAppsStringSets = new HashSet<String>();
        Collections.addAll(whiteListAppsStringSets, whiteListAppString);
    }

    public static FullScreenAppFilterDao getInstance(Context ctx) {
        if (mInstance == null) {
            currentContext = ctx;
            mInstance = new FullScreenAppFilterDao(ctx.getApplicationContext());
        } else if (mInstance != null && currentContext.getApplicationContext() != ctx.getApplicationContext()) {
            mInstance.closeDB();
            currentContext = ctx;
            mInstance = new FullScreenAppFilterDao(ctx.getApplicationContext());
        }

        return mInstance;
    }

    public static List<AppDetail> getWhiteListedApps() {
        return whiteListApps;
    }

    public static List<AppDetail> getNoneTestedApps() {
        return noneTestedApps;
    }

    /**
     * The caller's list is changed in place: matched apps are removed from it and it then becomes
     * noneTestedApps, so later edits by the caller show up there.
     */
    public void loadAppLists(List<AppDetail> allInstalledApps) {
        whiteListApps = new ArrayList<AppDetail>();
        for (AppDetail detail : allInstalledApps) {
            // Matches each app by getName against the package strings.
            if (whiteListAppsStringSets.contains(detail.getName())) {
                whiteListApps.add(detail);
            }
        }

        Comparator<AppDetail> sorter = new Comparator<AppDetail>() {
            @Override
            public int compare(AppDetail appDetail, AppDetail appDetail2) {
                // Concatenating with an empty string turns a null label into the text null instead
                // of throwing, and makes any label type comparable as a string.
                String name1 = "" + appDetail.getLabel();
                String name2 = "" + appDetail2.getLabel();
                return name1.compareToIgnoreCase(name2);
            }
        };

        // remove whitelistApp from the list
        allInstalledApps.removeAll(whiteListApps);
        noneTestedApps = allInstalledApps;

        // sort both lists by label
        Collections.sort(noneTestedApps, sorter);
        Collections.sort(whiteListApps, sorter);
        // The refresh runs after both lists are sorted, so the desktop reads the finished lists.
        if (PelririaDesktop.getActiveInstance() != null) {
            PelririaDesktop.getActiveInstance().refreshDesktopArea();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Closes the database when the collector reclaims an instance.
        closeDB();
        super.finalize();
    }

    private void closeDB() {
        db.close();
    }
}
