/*
 * Callback receiving ProgressData; instances are stored in ProgressListenerPool and handed to the
 * progress body wrappers.
 */
package com.pelriria.network.progress;

public interface ProgressListener {

    void update(ProgressData data);

}
