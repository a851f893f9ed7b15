/*
 * Keeps listeners under random UUID keys so they can pass through a string header; each key can be
 * redeemed only once.
 */
package com.pelriria.network.progress;

import com.pelriria.di.application.ApplicationScope;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

@ApplicationScope
public final class ProgressListenerPool {

    ConcurrentHashMap<String, ProgressListener> pool = new ConcurrentHashMap<>(4);

    @Inject
    public ProgressListenerPool() {
    }

    public synchronized String add(ProgressListener progressListener) {
        String key = UUID.randomUUID().toString();
        pool.put(key, progressListener);
        return key;
    }

    /**
     * Removes the entry while reading it, so a second call with the same key, or an unknown key,
     * returns null.
     */
    public synchronized ProgressListener getListener(String key) {
        ProgressListener progressListener = pool.get(key);
        pool.remove(key);
        return progressListener;
    }
}
