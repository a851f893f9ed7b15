package com.pelriria.apps.startpanel;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.pelriria.os.R;
import com.pelriria.ui.ShadowDrawable;

/**
 * Draws the dragged row's app icon, taken from the icon view's drawing cache, with a shadow, at
 * launcher icon size and centred on the touch point.
 */
public class StartPanelAppDragShadowBuilder extends View.DragShadowBuilder {

    private final ShadowDrawable shadowIcon;
    private final int iconSize;

    public StartPanelAppDragShadowBuilder(View row) {
        super(row);

        ImageView appIcon = (ImageView) row.findViewById(R.id.ivIcon);
        BitmapDrawable drawable = new BitmapDrawable(row.getResources(), appIcon.getDrawingCache());
        iconSize = row.getResources().getDimensionPixelSize(R.dimen.zalnovel_launcher_app_icon_size);
        shadowIcon = ShadowDrawable.createFromDrawable(row.getResources(), drawable);
        shadowIcon.setAppIconSize(iconSize);
    }

    @Override
    public void onProvideShadowMetrics(Point shadowSize, Point shadowTouchPoint) {
        shadowIcon.setBounds(0, 0, iconSize, iconSize);
        shadowSize.set(iconSize, iconSize);
        // Centred, so the half-icon offset of the presenter's cancel zone matches the shadow.
        shadowTouchPoint.set(iconSize / 2, iconSize / 2);
    }

    @Override
    public void onDrawShadow(Canvas canvas) {
        shadowIcon.draw(canvas);
    }
}
