package com.pelriria.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;

import com.pelriria.os.R;

/**
 * Draws the side alphabet and, while a letter is held, a dimmed overlay with that letter. It reads
 * its state from the parent, so it only works on a FastScrollRecyclerView.
 */
public class FastScrollRecyclerViewItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint textPaint;

    private Context context;

    /**
     * Empty space between items in the alphabet
     */
    private final int itemMarginTop;

    /**
     * Total alphabet top margin. Used to properly compute the center position of the alphabet items
     */
    private final int marginTop;

    public FastScrollRecyclerViewItemDecoration(Context context) {
        this.context = context;

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);

        itemMarginTop =
                context.getResources().getDimensionPixelSize(R.dimen.start_panel_alphabet_item_margin_top);
        // getDimension is truncated here, while itemMarginTop uses getDimensionPixelSize, which
        // rounds.
        marginTop = (int) context.getResources().getDimension(R.dimen.start_panel_alphabet_margin_top);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        float scaledWidth = ((FastScrollRecyclerView) parent).scaledWidth;
        float sx = ((FastScrollRecyclerView) parent).sx;
        float scaledHeight = ((FastScrollRecyclerView) parent).scaledHeight;
        String[] sections = ((FastScrollRecyclerView) parent).sections;
        String section = ((FastScrollRecyclerView) parent).section;
        boolean showLetter = ((FastScrollRecyclerView) parent).showLetter;

        // Show the huge letter
        if (showLetter && section != null && !section.equals("")) {
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            // An alpha of 100 out of 255 darkens the list to about 39 percent black.
            paint.setAlpha(100);
            c.drawRect(0, 0, parent.getWidth(), parent.getHeight(), paint);

            // Get the size of the letter text
            float textSize = context.getResources().getDimension(R.dimen.fast_scroll_overlay_text_size);

            Paint foregroundPaint = new Paint();
            foregroundPaint.setColor(Color.WHITE);
            foregroundPaint.setTextSize(textSize);
            foregroundPaint.setAntiAlias(true);
            foregroundPaint.setFakeBoldText(true);
            foregroundPaint.setStyle(Paint.Style.FILL);

            // Uses the text size as an estimate of the letter's width to center it horizontally.
            int xPos = (c.getWidth() - (int) textSize) / 2;
            // Center the text vertically using the font metrics
            int yPos = (int) ((c.getHeight() / 2) - ((foregroundPaint.descent()
                    + foregroundPaint.ascent()) / 2));
            c.drawText(section.toUpperCase(), xPos, yPos, foregroundPaint);
        }

        // Show all the indicators
        for (int i = 0; i < sections.length; i++) {
            // Show position Indicator if selected
            if (showLetter && section != null && !section.equals("") && sections[i].equalsIgnoreCase(
                    section.toUpperCase())) {
                textPaint.setColor(Color.WHITE);
                textPaint.setAlpha(255);
                textPaint.setTextSize(
                        context.getResources().getDimension(R.dimen.start_panel_alphabet_text_size));
                // Shifted left by half the text size so the letter sits roughly centered on sx.
                c.drawText(sections[i].toUpperCase(), sx - (textPaint.getTextSize() / 2), getYFor(i,
                        scaledHeight), textPaint);
                // The selection dot uses the indicator width as its size and sits a third of a row
                // below the letter.
                textPaint.setTextSize(scaledWidth);
                c.drawText("\u2022", sx - textPaint.getTextSize(), getYFor(i, scaledHeight)
                        + (scaledHeight / 3), textPaint);
            } else {
                textPaint.setColor(Color.LTGRAY);
                textPaint.setAlpha(200);
                textPaint.setTextSize(
                        context.getResources().getDimension(R.dimen.start_panel_alphabet_text_size));
                c.drawText(sections[i].toUpperCase(), sx - (textPaint.getTextSize() / 2), getYFor(i,
                        scaledHeight), textPaint);
            }
        }
    }

    /**
     * <p>Compute the vertical position of each of the alphabet items (i.e., the items on the right
     * side of the screen with the letters on them, e.g. 'a', 'b', 'c', etc.).</p>
     *
     * @param i The current alphabet item's vertical position in the list of alphabet items
     */
    private int getYFor(int i, float scaledHeight) {
        // Rows start at marginTop, not at the parent's sy. With margin 10, height 27 and marginTop
        // 40, row 2 sits at 114.
        return (int) (((itemMarginTop + scaledHeight) * i) + marginTop);
    }
}
