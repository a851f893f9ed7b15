/*
 * A value action holding a category string and a Bundle. create throws NullPointerException if
 * either argument is null, checking the category first.
 */
package com.pelriria.dispatch.action;

import android.os.Bundle;

public abstract class OpenShortcutAppAction implements Action {

    public static OpenShortcutAppAction create(String appShortcutCategory, Bundle extras) {
        return new AutoValue_OpenShortcutAppAction(appShortcutCategory, extras);
    }

    public abstract String appShortcutCategory();

    public abstract Bundle extras();

}
