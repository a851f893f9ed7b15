/*
 * Reads and writes favorite URLs in the favorites_site table through one shared SQLiteDatabase.
 * getInstance keeps a single instance and replaces it, closing the old database, when called with
 * a different application context. Each URL is stored in both the label and url columns, and reads
 * return only the url column as a set. SQL errors are logged and reported as false or a partial
 * result instead of being thrown.
 */
package com.pelriria.apps.browser;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.pelriria.support.CreateDBHelper;

import java.util.HashSet;
import java.util.Set;

public class FavoriteSiteDao {

    public static final String FAVORITES_SITE_TABLE_NAME = "favorites_site";
    public static final String FAVORITE_LINK_LABEL = "label";
    public static final String FAVORITE_LINK_URL = "url";

    /**
     * Matches rows by exact url. removeFavoriteLink binds the link as the argument, so it is never
     * spliced into the SQL text.
     */
    private static final String DELETE_FAVORITES_LINK_WHERE_CLAUSE = FAVORITE_LINK_URL
            + "=?";
    private static final String GET_ALL_FAVORITES_LINK = "SELECT " + FAVORITE_LINK_URL
            + " FROM " + FAVORITES_SITE_TABLE_NAME;

    /**
     * currentContext keeps the caller's context so later calls can compare application contexts
     * against it.
     */
    private static FavoriteSiteDao mInstance = null;
    private static Context currentContext;
    
    private SQLiteDatabase db;
    
    private FavoriteSiteDao(Context context) {
        // The writable database is opened once here and stays open for the life of the instance.
        CreateDBHelper dbHelper = new CreateDBHelper(context);
        db = dbHelper.getWritableDatabase();
    }
    public static FavoriteSiteDao getInstance(Context ctx) {
        if (mInstance == null) {
            currentContext = ctx;
            mInstance = new FavoriteSiteDao(ctx.getApplicationContext());
        } else if (mInstance != null && currentContext.getApplicationContext() != ctx.getApplicationContext()) {
            mInstance.closeDB();
            currentContext = ctx;
            mInstance = new FavoriteSiteDao(ctx.getApplicationContext());
        }

        return mInstance;
    }
    
    public Set<String> getAllFavoriteLinks() {
        Cursor c = null;
        Set<String> favoriteLinks = new HashSet<String>();
        try {
            // Walks the cursor from the first row to past the end. With no rows, moveToFirst
            // leaves the cursor after the last row, so the loop never runs and an empty set is
            // returned.
            c = db.rawQuery(GET_ALL_FAVORITES_LINK, null);

            c.moveToFirst();
            String link;
            while (!c.isAfterLast()) {
                link = c.getString(0);
                // The HashSet merges duplicate url rows, so two identical stored links come back
                // once.
                favoriteLinks.add(link);
                c.moveToNext();
            }
        } catch (SQLException e) {
            Log.e("DB ERROR", e.toString());
        }finally{
            c.close();
        }

        return favoriteLinks;
    }

    public boolean addFavoriteLink(String link) {
        boolean addSuccess = false;

        // Null, empty or whitespace-only links return false without touching the database.
        if (link == null || link.isEmpty() || link.trim().isEmpty()) {
            return addSuccess;
        }

        try {
            ContentValues cv = new ContentValues();
            // The link doubles as its own label.
            cv.put(FAVORITE_LINK_LABEL, link);
            cv.put(FAVORITE_LINK_URL, link);

            long insertSuccess = db.insert(FAVORITES_SITE_TABLE_NAME, "", cv);
            // insert returns the new row id, or -1 on failure; only a positive id counts as
            // success.
            if (insertSuccess > 0) {
                addSuccess = true;
            }

        } catch (SQLException e) {
            Log.e("DB ERROR", e.toString());
        }

        return addSuccess;
    }

    public boolean removeFavoriteLink(String link) {
        boolean removeSuccess = false;

        if (link == null || link.isEmpty() || link.trim().isEmpty()) {
            return removeSuccess;
        }

        try {
            // delete returns the number of rows removed, so clearing several rows with the same
            // url still counts as one success.
            long result = db.delete(FAVORITES_SITE_TABLE_NAME,
                    DELETE_FAVORITES_LINK_WHERE_CLAUSE, new String[] {
                        link
                    });

            if (result > 0) {
                removeSuccess = true;
            }
        } catch (SQLException e) {
            Log.e("DB ERROR", e.toString());
        }

        return removeSuccess;
    }
    
    @Override
    protected void finalize() throws Throwable {
        // Closes the database when the instance is garbage collected.
        closeDB();
        super.finalize();
    }
    
    private void closeDB() {
        db.close();
    }
}
