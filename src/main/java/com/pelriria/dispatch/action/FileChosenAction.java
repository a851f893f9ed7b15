/*
 * A two-field value action. create returns the package-private implementation, which throws
 * NullPointerException on a null name or null extras.
 */
package com.pelriria.dispatch.action;

import android.os.Bundle;

public abstract class FileChosenAction implements Action {

    public static FileChosenAction create(String launchAppName, Bundle extras) {
        return new AutoValue_FileChosenAction(launchAppName, extras);
    }

    public abstract String launchAppName();

    public abstract Bundle extras();

}
