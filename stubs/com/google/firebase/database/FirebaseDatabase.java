// Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database): a
// local database kept as one JSON tree in the file "firebase-database.json" in the app's files
// folder (found through ActivityThread.currentApplication()), or in java.io.tmpdir when there is
// no application. Nothing is sent over the network.
package com.google.firebase.database;

import android.app.ActivityThread;
import android.app.Application;

import java.io.File;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** A reference to the node at path ("a/b/c"); "" or "/" is the root. */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, LocalTreeFile.splitPath(path));
    }

    /**
     * The file that holds the tree. Looked up on every write, so it follows the current
     * application (a new one per Robolectric test).
     */
    File databaseFile() {
        File dir = null;
        try {
            Application app = ActivityThread.currentApplication();
            if (app != null) {
                dir = app.getFilesDir();
            }
        } catch (RuntimeException e) {
            dir = null;
        } catch (LinkageError e) {
            // Android framework classes that cannot run here (plain JVM).
            dir = null;
        }
        if (dir == null) {
            dir = new File(System.getProperty("java.io.tmpdir"));
        }
        return new File(dir, LocalTreeFile.FILE_NAME);
    }
}
