// Stand-in for MPAndroidChart's PieChart (com.github.mikephil.charting.charts): a View that draws one
// PieDataSet as a pie. Each entry's share of the total is an arc in its data set colour, with an
// optional centre hole, value text (as percent when asked) and a legend row under the pie.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * This stub extends View directly and draws everything in onDraw, whereas MPAndroidChart's
 * PieChart extends PieRadarChartBase, built on Chart, a ViewGroup with its own renderers, animator
 * and touch listener.
 */
public class PieChart extends View {
    // Layout constants, in dp.
    private static final float SELECTION_SHIFT_DP = 8f;
    private static final float LEGEND_MARGIN_DP = 4f;
    private static final float LEGEND_FORM_TO_TEXT_DP = 4f;
    private static final float LEGEND_ENTRY_SPACE_DP = 10f;

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private PieData data;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;
    private int transparentCircleColor = Color.argb(105, 255, 255, 255);
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private Highlight[] highlights = new Highlight[0];
    private boolean usePercentValues;
    private float extraBottomOffsetDp;
    private float entryLabelTextSizeDp = 13f;
    private int entryLabelColor = Color.WHITE;

    // Share of each slice's sweep drawn so far; below 1 only while animateY runs.
    private float phase = 1f;
    private ValueAnimator animator;

    // Pie centre from the last draw, and the touch angle a rotation drag started from.
    private float centerX;
    private float centerY;
    private float touchStartAngle;

    public PieChart(Context context) {
        super(context);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        slicePaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The description is held but never drawn in this stub; MPAndroidChart draws the description
     * text in the lower right corner unless it is disabled.
     */
    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
        invalidate();
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        this.holeRadiusPercent = percent;
        invalidate();
    }

    /** Radius, in percent of the pie radius, of the see-through ring drawn around the hole. */
    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadiusPercent = percent;
        invalidate();
    }

    /** Angle in degrees where the first slice starts; 0 is three o'clock, going clockwise. */
    public void setRotationAngle(float angle) {
        this.rotationAngle = normalize(angle);
        invalidate();
    }

    /** Whether dragging on the chart turns the pie. */
    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    /** Marks the given slices as selected (they are drawn pushed out); null clears the selection. */
    public void highlightValues(Highlight[] highs) {
        this.highlights = highs == null ? new Highlight[0] : highs.clone();
        invalidate();
    }

    /** When on, slice values are turned into percent of the total before they are formatted. */
    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
        invalidate();
    }

    /** Extra space in dp kept free under the pie; a negative value lets the pie take more room. */
    public void setExtraBottomOffset(float offsetDp) {
        this.extraBottomOffsetDp = offsetDp;
        invalidate();
    }

    /** Size in dp of the entry names drawn on the slices; zero or less hides them. */
    public void setEntryLabelTextSize(float sizeDp) {
        this.entryLabelTextSizeDp = sizeDp;
        invalidate();
    }

    /** Grows the slices from nothing to their full size over the given time. */
    public void animateY(int durationMillis) {
        if (animator != null) {
            animator.cancel();
        }
        phase = 0f;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        phase = 1f;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSet() == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        float density = getResources().getDisplayMetrics().density;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();

        float legendHeight = drawLegend(canvas, set, left, right, bottom, density);
        float pieBottom = bottom - legendHeight - extraBottomOffsetDp * density;

        centerX = (left + right) / 2f;
        centerY = (top + pieBottom) / 2f;
        float shift = SELECTION_SHIFT_DP * density;
        float radius = Math.min(right - left, pieBottom - top) / 2f - shift;
        float total = data.getYValueSum();
        if (radius <= 0f || total <= 0f) {
            return;
        }

        int count = set.getEntryCount();
        float[] starts = new float[count];
        float[] sweeps = new float[count];
        float gap = (float) Math.toDegrees(set.getSliceSpace() * density / radius);
        float angle = rotationAngle;
        for (int i = 0; i < count; i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f * phase;
            starts[i] = angle;
            sweeps[i] = sweep;
            float drawnSweep = count > 1 ? sweep - gap : sweep;
            if (drawnSweep > 0f) {
                float r = isHighlighted(i) ? radius + shift : radius;
                oval.set(centerX - r, centerY - r, centerX + r, centerY + r);
                slicePaint.setColor(set.getColor(i));
                float drawnStart = count > 1 ? angle + gap / 2f : angle;
                canvas.drawArc(oval, drawnStart, drawnSweep, true, slicePaint);
            }
            angle += sweep;
        }

        float holeRadius = 0f;
        if (drawHole) {
            holeRadius = radius * holeRadiusPercent / 100f;
            float ringRadius = radius * transparentCircleRadiusPercent / 100f;
            if (ringRadius > holeRadius) {
                slicePaint.setColor(transparentCircleColor);
                canvas.drawCircle(centerX, centerY, ringRadius, slicePaint);
            }
            if (holeRadius > 0f) {
                slicePaint.setColor(holeColor);
                canvas.drawCircle(centerX, centerY, holeRadius, slicePaint);
            }
        }

        drawSliceTexts(canvas, set, starts, sweeps, total, radius, holeRadius, density);
    }

    private void drawSliceTexts(Canvas canvas, PieDataSet set, float[] starts, float[] sweeps,
                                float total, float radius, float holeRadius, float density) {
        float valueSize = set.getValueTextSize() * density;
        float labelSize = entryLabelTextSizeDp * density;
        // Texts sit in the middle of the ring between the hole and the outer edge.
        float textRadius = holeRadius > 0f ? (radius + holeRadius) / 2f : radius / 2f;
        for (int i = 0; i < starts.length; i++) {
            if (sweeps[i] <= 0f) {
                continue;
            }
            PieEntry entry = set.getEntryForIndex(i);
            double mid = Math.toRadians(starts[i] + sweeps[i] / 2f);
            float r = isHighlighted(i) ? textRadius + SELECTION_SHIFT_DP * density : textRadius;
            float x = centerX + (float) (Math.cos(mid) * r);
            float y = centerY + (float) (Math.sin(mid) * r);

            boolean drawLabel = labelSize > 0f && entry.getLabel() != null;
            boolean drawValue = valueSize > 0f;
            if (drawLabel) {
                textPaint.setTextSize(labelSize);
                textPaint.setColor(entryLabelColor);
                // With a value under it, the label sits just above the slice centre.
                float baseline = drawValue ? y : centeredBaseline(y);
                canvas.drawText(entry.getLabel(), x, baseline, textPaint);
            }
            if (drawValue) {
                float value = entry.getValue();
                if (usePercentValues) {
                    value = Math.abs(value) / total * 100f;
                }
                String text = set.getValueFormatter().getFormattedValue(value);
                textPaint.setTextSize(valueSize);
                textPaint.setColor(set.getValueTextColor());
                float baseline = drawLabel ? y + textPaint.getFontSpacing() : centeredBaseline(y);
                canvas.drawText(text, x, baseline, textPaint);
            }
        }
    }

    /** Baseline that centres text of the current paint size on y. */
    private float centeredBaseline(float y) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return y - (fm.ascent + fm.descent) / 2f;
    }

    /** Draws the legend row at the bottom of the content area and returns the height it takes. */
    private float drawLegend(Canvas canvas, PieDataSet set, float left, float right, float bottom,
                             float density) {
        // This stub draws the legend whenever an entry has a label, as a square per entry, all on
        // one row without wrapping, and reads no enabled flag or form shape. In MPAndroidChart,
        // Legend.setEnabled(false) hides the legend and the form shape can be set.
        float formSize = Math.max(0f, legend.getFormSize() * density);
        textPaint.setTextSize(Math.max(0f, legend.getTextSize() * density));
        textPaint.setColor(Color.BLACK);
        float formToText = LEGEND_FORM_TO_TEXT_DP * density;
        float entrySpace = LEGEND_ENTRY_SPACE_DP * density;

        float width = 0f;
        int shown = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            String label = set.getEntryForIndex(i).getLabel();
            if (label == null) {
                continue;
            }
            width += formSize + formToText + textPaint.measureText(label);
            shown++;
        }
        if (shown == 0) {
            return 0f;
        }
        width += entrySpace * (shown - 1);

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        float rowHeight = Math.max(formSize, textHeight);
        float margin = LEGEND_MARGIN_DP * density;
        float rowCenter = bottom - margin - rowHeight / 2f;

        float x;
        if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.CENTER) {
            x = (left + right - width) / 2f;
        } else if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
            x = right - width;
        } else {
            x = left;
        }

        Paint.Align oldAlign = textPaint.getTextAlign();
        textPaint.setTextAlign(Paint.Align.LEFT);
        float baseline = rowCenter - (fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            String label = set.getEntryForIndex(i).getLabel();
            if (label == null) {
                continue;
            }
            slicePaint.setColor(set.getColor(i));
            canvas.drawRect(x, rowCenter - formSize / 2f, x + formSize, rowCenter + formSize / 2f,
                    slicePaint);
            x += formSize + formToText;
            canvas.drawText(label, x, baseline, textPaint);
            x += textPaint.measureText(label) + entrySpace;
        }
        textPaint.setTextAlign(oldAlign);
        return rowHeight + 2f * margin;
    }

    private boolean isHighlighted(int index) {
        for (Highlight h : highlights) {
            if (h != null && h.getDataSetIndex() == 0 && (int) h.getX() == index) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch here only turns the pie. Unlike MPAndroidChart, a tap does not highlight the
        // touched slice, and a drag leaves no fling that slows down after release.
        if (!rotationEnabled || data == null) {
            return super.onTouchEvent(event);
        }
        float touchAngle = (float) Math.toDegrees(
                Math.atan2(event.getY() - centerY, event.getX() - centerX));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchStartAngle = touchAngle - rotationAngle;
                return true;
            case MotionEvent.ACTION_MOVE:
                setRotationAngle(touchAngle - touchStartAngle);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private static float normalize(float angle) {
        float a = angle % 360f;
        return a < 0f ? a + 360f : a;
    }
}
