/*
 * Draws a hexagon sized by the smaller side of its bounds. onBoundsChange rebuilds one cached
 * Path, and draw just paints it with the constructor's Paint. With no bounds yet, or bounds
 * without area, the path is empty and nothing shows.
 */
package com.pelriria.widgets;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A regular hexagon with flat top and bottom, as large as fits the bounds, either filled or drawn
 * as an outline in the given colour.
 */
public class HexagonDrawable extends Drawable {

    /**
     * Outline stroke width as a fraction of the hexagon's size, never below 1 px.
     */
    private static final float OUTLINE_WIDTH_RATIO = 0.12f;

    private final Paint paint;
    private final FillType fillType;
    private final Path path = new Path();

    public HexagonDrawable(int color, FillType fillType) {
        this.fillType = fillType;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(fillType == FillType.FILLED ? Paint.Style.FILL : Paint.Style.STROKE);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        buildPath(bounds);
    }

    private void buildPath(Rect bounds) {
        path.reset();
        float size = Math.min(bounds.width(), bounds.height());
        if (size <= 0) {
            return;
        }
        float inset = 0;
        if (fillType == FillType.OUTLINE) {
            // Set here because the width follows the bounds. For example, 100 x 80 bounds give
            // size 80, a 9.6 px stroke, inset 4.8 and radius 35.2.
            float strokeWidth = Math.max(1f, size * OUTLINE_WIDTH_RATIO);
            paint.setStrokeWidth(strokeWidth);
            // The stroke is centred on the path, so the path moves in by half a stroke to stay
            // inside the bounds.
            inset = strokeWidth / 2;
        }
        float radius = size / 2 - inset;
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        // Vertices at 0, 60, ..., 300 degrees put points at left and right and horizontal edges at
        // y = cy ± radius·sin 60°. The shape is therefore 2r wide and about 1.73r tall, and it
        // fits the size square.
        for (int i = 0; i < 6; i++) {
            double angle = Math.toRadians(60 * i);
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Replaces the alpha of the constructor's colour rather than multiplying it.
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public enum FillType {
        FILLED,
        OUTLINE
    }
}
