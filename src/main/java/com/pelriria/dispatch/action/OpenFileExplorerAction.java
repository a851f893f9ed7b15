/*
 * A single-Bundle value action; create rejects null extras with a NullPointerException from the
 * implementation.
 */
package com.pelriria.dispatch.action;

import android.os.Bundle;

public abstract class OpenFileExplorerAction implements Action {

    public static OpenFileExplorerAction create(Bundle extras) {
        return new AutoValue_OpenFileExplorerAction(extras);
    }

    public abstract Bundle extras();

}
