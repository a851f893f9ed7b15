/*
 * Builds a ComponentNameWithIcon for an AppInfo by pairing a component name, made from the app's
 * service package and service name, with the icon ResolveInfoUtil loads for that app.
 */
package com.pelriria.support;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;

import com.pelriria.di.application.ApplicationScope;
import com.pelriria.util.ResolveInfoUtil;
import com.zalnovel.framework.support.ComponentNameWithIcon;

import javax.inject.Inject;

@ApplicationScope
public class ComponentNameWithIconProvider {
    private final ResolveInfoUtil resolveInfoUtil;

    @Inject
    ComponentNameWithIconProvider(ResolveInfoUtil resolveInfoUtil) {
        this.resolveInfoUtil = resolveInfoUtil;
    }

    public ComponentNameWithIcon provide(AppInfo info) {
        // Stays null when info is null, so callers get null back instead of an exception.
        ComponentNameWithIcon componentNameWithIcon = null;
        if (info != null) {
            ComponentName componentName = createComponentName(info);
            Drawable icon = resolveInfoUtil.loadIcon(info);
            componentNameWithIcon = new ComponentNameWithIcon(componentName, icon);
        }
        return componentNameWithIcon;
    }

    private ComponentName createComponentName(AppInfo appInfo) {
        // Uses the service fields whatever the zalnovelApp flag says, unlike
        // AppInfo.getPackageName.
        return new ComponentName(appInfo.getServicePackageName(), appInfo.getServiceName());
    }
}
