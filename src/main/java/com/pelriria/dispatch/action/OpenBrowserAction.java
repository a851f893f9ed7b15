/*
 * A single-Bundle value action; create fails with NullPointerException when extras is null.
 */
package com.pelriria.dispatch.action;

import android.os.Bundle;

public abstract class OpenBrowserAction implements Action {

    public static OpenBrowserAction create(Bundle extras) {
        return new AutoValue_OpenBrowserAction(extras);
    }

    public abstract Bundle extras();

}
