/*
 * A single-Intent value action; create throws NullPointerException when the intent is null.
 */
package com.pelriria.dispatch.action;

import android.content.Intent;

public abstract class OpenCameraAction implements Action {

    public static OpenCameraAction create(Intent intent) {
        return new AutoValue_OpenCameraAction(intent);
    }

    public abstract Intent intent();

}
