/*
 * A two-level map, from service class to window id, guarded by one lock. Every method is
 * synchronized on the instance, so callers on different threads see the map in a consistent state.
 */
package com.zalnovel.framework.ui;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The open windows of each framework service class, by window id.
 */
public class WindowCache {
    private final Map<Class<?>, SparseArray<Window>> windows = new HashMap<>();

    public synchronized Window getCache(int id, Class<?> cls) {
        SparseArray<Window> byId = windows.get(cls);
        return byId == null ? null : byId.get(id);
    }

    public synchronized void putCache(int id, Class<?> cls, Window window) {
        SparseArray<Window> byId = windows.get(cls);
        // A class's id map is created on its first put. Until then getCache returns null and
        // getCacheSize returns 0 for that class.
        if (byId == null) {
            byId = new SparseArray<>();
            windows.put(cls, byId);
        }
        byId.put(id, window);
    }

    public synchronized void removeCache(int id, Class<?> cls) {
        SparseArray<Window> byId = windows.get(cls);
        if (byId != null) {
            byId.remove(id);
            // Dropping the emptied id map keeps a class with no windows out of the outer map,
            // exactly as if it had never been cached.
            if (byId.size() == 0) {
                windows.remove(cls);
            }
        }
    }

    public synchronized int getCacheSize(Class<?> cls) {
        SparseArray<Window> byId = windows.get(cls);
        return byId == null ? 0 : byId.size();
    }

    public synchronized Set<Integer> getCacheIds(Class<?> cls) {
        // A fresh set is built on each call, so callers may iterate it while windows come and go.
        // SparseArray keeps keys ascending and LinkedHashSet keeps that order: ids 7 then 2 put
        // give [2, 7].
        Set<Integer> ids = new LinkedHashSet<>();
        SparseArray<Window> byId = windows.get(cls);
        if (byId != null) {
            for (int i = 0; i < byId.size(); i++) {
                ids.add(byId.keyAt(i));
            }
        }
        return ids;
    }
}
