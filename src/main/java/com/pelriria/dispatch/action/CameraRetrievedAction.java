/*
 * A two-field value action. create builds the package-private implementation, which throws
 * NullPointerException if either the name or the extras is null.
 */
package com.pelriria.dispatch.action;

import android.os.Bundle;

public abstract class CameraRetrievedAction implements Action {

    public static CameraRetrievedAction create(String launchAppName, Bundle extras) {
        return new AutoValue_CameraRetrievedAction(launchAppName, extras);
    }

    public abstract String launchAppName();

    public abstract Bundle extras();

}
