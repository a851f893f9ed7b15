package com.pelriria.controls.dock;

import android.view.View;

import com.pelriria.os.R;
import com.pelriria.ui.desktop.DesktopAppDragAndDropListener;

/**
 * Draws the dragged dock item's icon as the desktop draws a dragged shortcut: from the icon view's
 * drawing cache, with a shadow, at the item's size and centred on the touch point.
 */
public class DockAppShadowBuilder extends DesktopAppDragAndDropListener.DesktopAppDragShadowBuilder {

    public DockAppShadowBuilder(View v) {
        super(v, R.id.dock_app_icon, R.dimen.dock_app_icon_size);
    }
}
