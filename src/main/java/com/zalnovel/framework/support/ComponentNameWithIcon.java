/*
 * Pairs an app component with the drawable shown for it. Both are set once in the constructor and
 * returned as they are by the two getters, with no null checks.
 */
package com.zalnovel.framework.support;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;

/**
 * The component of an app together with its icon.
 */
public class ComponentNameWithIcon {
    private final ComponentName componentName;
    private final Drawable icon;

    public ComponentNameWithIcon(ComponentName componentName, Drawable icon) {
        this.componentName = componentName;
        this.icon = icon;
    }

    public ComponentName getComponentName() {
        return componentName;
    }

    public Drawable getIcon() {
        return icon;
    }
}
