/*
 * A value action whose package name may be null. create passes it through unchecked, and equality
 * treats two nulls as equal.
 */
package com.pelriria.dispatch.action;

import android.support.annotation.Nullable;

public abstract class OpenFullScreenAppAction implements Action {

    public static OpenFullScreenAppAction create(String packageName) {
        return new AutoValue_OpenFullScreenAppAction(packageName);
    }

    @Nullable
    public abstract String packageName();

}
