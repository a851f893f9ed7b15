package com.pelriria.controls.dock;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.pelriria.os.R;
import com.pelriria.ui.ShadowDrawable;

/**
 * Draws the dragged dock item's icon, taken from the icon view's drawing cache, with a shadow, at
 * the item's size and centred on the touch point.
 */
public class DockAppShadowBuilder extends View.DragShadowBuilder {

    private final ShadowDrawable shadowIcon;

    public DockAppShadowBuilder(View v) {
        super(v);

        ImageView appIcon = (ImageView) v.findViewById(R.id.dock_app_icon);
        BitmapDrawable drawable = new BitmapDrawable(v.getResources(), appIcon.getDrawingCache());
        shadowIcon = ShadowDrawable.createFromDrawable(v.getResources(), drawable);
        shadowIcon.setAppIconSize(v.getResources().getDimensionPixelSize(R.dimen.dock_app_icon_size));
    }

    @Override
    public void onProvideShadowMetrics(Point shadowSize, Point shadowTouchPoint) {
        View v = getView();
        if (v != null) {
            int width = v.getWidth();
            int height = v.getHeight();

            shadowIcon.setBounds(0, 0, width, height);
            shadowSize.set(width, height);
            shadowTouchPoint.set(width / 2, height / 2);
        }
    }

    @Override
    public void onDrawShadow(Canvas canvas) {
        shadowIcon.draw(canvas);
    }
}
