// Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database): a
// path in the local JSON tree of the FirebaseDatabase stand-in. setValue writes the value into
// the file at once, on the calling thread, and then tells the listener on the main looper (or
// directly on the calling thread when no main looper can be used).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseReference {

    /** Told when a write has been stored (error null) or has failed. */
    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    private final FirebaseDatabase database;
    private final List<String> keys;

    DatabaseReference(FirebaseDatabase database, List<String> keys) {
        this.database = database;
        this.keys = keys;
    }

    /** A reference to the node at pathString ("x" or "x/y") below this one. */
    public DatabaseReference child(String pathString) {
        if (pathString == null) {
            throw new NullPointerException("Can't pass null for argument 'pathString' in child()");
        }
        List<String> childKeys = new ArrayList<String>(keys);
        childKeys.addAll(LocalTreeFile.splitPath(pathString));
        return new DatabaseReference(database, Collections.unmodifiableList(childKeys));
    }

    /**
     * Replaces the node with value (null removes it). Throws DatabaseException when the value
     * cannot be turned into JSON; a failure to write the file goes to the listener.
     */
    public void setValue(Object value, CompletionListener listener) {
        JsonElement tree = LocalTreeFile.toTree(value);
        DatabaseError error = null;
        try {
            LocalTreeFile.store(database.databaseFile(), keys, tree);
        } catch (IOException e) {
            error = new DatabaseError("Write to local database failed: " + e.getMessage(), e);
        }
        notifyListener(listener, error);
    }

    private void notifyListener(final CompletionListener listener, final DatabaseError error) {
        if (listener == null) {
            return;
        }
        Runnable call = new Runnable() {
            @Override
            public void run() {
                listener.onComplete(error, DatabaseReference.this);
            }
        };
        Handler handler = null;
        try {
            Looper mainLooper = Looper.getMainLooper();
            if (mainLooper != null) {
                handler = new Handler(mainLooper);
            }
        } catch (RuntimeException e) {
            handler = null;
        } catch (LinkageError e) {
            // Android framework classes that cannot run here (plain JVM).
            handler = null;
        }
        if (handler == null || !handler.post(call)) {
            call.run();
        }
    }

    @Override
    public String toString() {
        return "/" + LocalTreeFile.joinPath(keys);
    }
}
