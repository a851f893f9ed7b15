package com.pelriria.apps.startpanel;

import android.graphics.Point;
import android.view.View;

import com.pelriria.os.R;
import com.pelriria.ui.desktop.DesktopAppDragAndDropListener;

/**
 * Draws the dragged row's app icon as the desktop draws a dragged shortcut, from the icon view's
 * drawing cache with a shadow, but at launcher icon size rather than the row's, centred on the
 * touch point.
 */
public class StartPanelAppDragShadowBuilder extends DesktopAppDragAndDropListener.DesktopAppDragShadowBuilder {

    private final int iconSize;

    public StartPanelAppDragShadowBuilder(View row) {
        super(row, R.id.ivIcon, R.dimen.zalnovel_launcher_app_icon_size);
        iconSize = row.getResources().getDimensionPixelSize(R.dimen.zalnovel_launcher_app_icon_size);
    }

    @Override
    public void onProvideShadowMetrics(Point shadowSize, Point shadowTouchPoint) {
        shadowIcon.setBounds(0, 0, iconSize, iconSize);
        shadowSize.set(iconSize, iconSize);
        // Centred, so the half-icon offset of the presenter's cancel zone matches the shadow.
        shadowTouchPoint.set(iconSize / 2, iconSize / 2);
    }
}
