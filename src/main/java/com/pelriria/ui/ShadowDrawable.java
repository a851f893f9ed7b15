/*
 * Draws an app icon over a drop-shadowed rectangle at an opacity from 0 to 100. The bitmap given
 * to the superclass only fixes the drawable's enlarged intrinsic size. draw paints the shadowed
 * rectangle over the bounds, then paints the original icon, either stretched to the bounds or
 * centred at the size set through setAppIconSize.
 */
package com.pelriria.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.pelriria.util.BitmapUtil;

public class ShadowDrawable extends BitmapDrawable {
    public static final int FULLY_VISIBLE = 100;       // transparency value of a visible view
    public static final int SEMI_TRANSPARENT = 50;     // transparency of a semi-transparent view

    private int opacity = 0;

    private static final float shadowRadius = 10; // radius of spread shadow, px
    private static final PointF shadowDirection = new PointF(2, 2); // offset of the shadow,  px
    private Bitmap bm;
    private int appIconSize = -1;

    public ShadowDrawable(Resources res, Bitmap appIcon, int opacity) {
        // Each side grows by offset times radius, 2 × 10 = 20 px, so a 48×48 icon gives a 68×68
        // base bitmap; bm keeps the unscaled icon for drawing.
        super(res, Bitmap.createScaledBitmap(
                appIcon,
                (int)(appIcon.getWidth() + shadowDirection.x * shadowRadius),
                (int)(appIcon.getHeight() + shadowDirection.y * shadowRadius),
                false));
        this.bm = appIcon;
        // Clamped into 0..100, so 150 becomes 100 and -5 becomes 0.
        this.opacity = Math.max(Math.min(opacity, FULLY_VISIBLE), 0);
    }

    public static ShadowDrawable createFromDrawable(Resources res, Drawable drawable) {
        return createFromDrawable(res, drawable, FULLY_VISIBLE);
    }

    public static ShadowDrawable createFromDrawable(Resources res, Drawable drawable, int opacity) {
        final Bitmap bm = BitmapUtil.drawableToBitmap(drawable);
        return new ShadowDrawable(res, bm, opacity);
    }

    public ShadowDrawable(Resources res, Bitmap bitmap) {
        this(res, bitmap, FULLY_VISIBLE);
    }

    public void setAppIconSize(int size) {
        appIconSize = size;
    }

    @Override
    public void draw(Canvas canvas) {
        // Integer math truncates: 50 gives 50 * 255 / 100 = 127.
        int op = opacity * 255 / 100;       // transform 0-100 range into android opacity range 0-255

        Paint shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setShadowLayer(shadowRadius, shadowDirection.x,  shadowDirection.y, Color.DKGRAY);
        shadowPaint.setAlpha(op);
        canvas.drawRect(getBounds(), shadowPaint);

        Paint appIconPaint = new Paint();
        appIconPaint.setAlpha(op);

        Rect bmSizeRect = new Rect(0, 0, bm.getWidth(), bm.getHeight());

        // if we need to draw only app icon without increased size
        // then reduce canvas size
        Rect canvasRect = copyBounds();
        // The default of -1 skips this. With 68×68 bounds and appIconSize 48, each side is inset
        // by (68 - 48) / 2 = 10, which centres a 48×48 icon. A size not smaller than both sides
        // keeps the full bounds.
        if (appIconSize > 0 && appIconSize < canvasRect.width() && appIconSize < canvasRect.height()) {
            canvasRect.inset(
                    (canvasRect.width() - appIconSize) / 2,
                    (canvasRect.height() - appIconSize) / 2);
        }

        canvas.drawBitmap(bm, bmSizeRect, canvasRect, appIconPaint);
    }

    public void updateOpacity(int opacity) {
        // The value is stored as given and only changes what the next draw call paints.
        this.opacity = opacity;
    }
}
