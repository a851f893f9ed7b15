package com.pelriria.support;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's database, creating its tables on first use: the browser's favorite sites
 * ({@code apps.browser.FavoriteSiteDao}) and the whitelisted full screen apps
 * ({@link FullScreenAppFilterDao}).
 */
public class CreateDBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "pelriria.db";
    private static final int DATABASE_VERSION = 1;

    private static final String CREATE_FAVORITES_SITE_TABLE =
            "CREATE TABLE IF NOT EXISTS favorites_site (label TEXT, url TEXT)";
    private static final String CREATE_WHITE_LIST_APPS_TABLE =
            "CREATE TABLE IF NOT EXISTS whitelist_apps (apps_package TEXT)";

    public CreateDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_FAVORITES_SITE_TABLE);
        db.execSQL(CREATE_WHITE_LIST_APPS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only one version exists so far.
    }
}
