package com.pelriria.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.pelriria.os.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

public class FastScrollRecyclerView extends RecyclerView {

    /**
     * Height of an individual indicator in the side alphabet
     */
    public int indHeight = 9;

    /**
     * Width of an individual indicator in the side alphabet, before density scaling.
     */
    public int indWidth = 16;

    public String section;

    public boolean showLetter = false;

    public String[] sections;

    public float sx;

    public float sy;

    /**
     * Scaled height of an individual indicator, accounting for the density of the
     * screen the app is running on
     */
    public float scaledHeight;

    /**
     * Scaled width of an individual indicator, accounting for the density of the
     * screen the app is running on
     */
    public float scaledWidth;

    /**
     * Cleared on each layout, which follows a change of the adapter's data or of the size, so
     * sections and the indicator position are computed again at the next draw.
     */
    private boolean setUpThings = false;

    private Handler handler = new Handler();

    private Context ctx;

    public FastScrollRecyclerView(Context context) {
        super(context);
        this.ctx = context;
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.ctx = context;
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.ctx = context;
    }

    @Override
    public void onDraw(Canvas c) {
        // Setup waits for the first draw because getWidth and getHeight are known by then. The
        // adapter must implement FastScrollRecyclerViewInterface.
        if (!setUpThings) {
            doSetUpThings();
        }
        super.onDraw(c);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        setUpThings = false;
    }

    /**
     * Scales the size of the indicators in the side alphabet by the given factor.
     *
     * @param uiScaling The factor applied to the width and height of the indicators.
     */
    public void setUiScaling(float uiScaling) {
        // The int assignment truncates: 9 * 1.5 gives 13. It only matters if called before the
        // first draw.
        indWidth *= uiScaling;
        indHeight *= uiScaling;
    }

    private void doSetUpThings() {
        Set<String> mapKeys = ((FastScrollRecyclerViewInterface) getAdapter()).getMapIndex()
                .keySet();
        // TODO should be moved to background thread
        ArrayList<String> keyList = new ArrayList<String>(mapKeys);
        // Sorting makes the indicator order follow the keys' natural string order, not the map's
        // order.
        Collections.sort(keyList);

        sections = new String[keyList.size()];
        keyList.toArray(sections);

        // For proper spacing of indicators onDraw
        scaledWidth = indWidth * ctx.getResources().getDisplayMetrics().density;
        scaledHeight = indHeight * ctx.getResources().getDisplayMetrics().density;

        // Setting starting position for the indicators
        sx = (float) (getWidth() - getPaddingRight()) - (float) (1.0 * scaledWidth);
        // Centers the column vertically. Height 900 with 26 sections of 27 px gives (900 - 702) /
        // 2 = 99.
        sy = (float) ((getHeight() - (scaledHeight * sections.length)) / 2.0);

        setUpThings = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A touch that lands on the alphabet (the test onTouchEvent makes) goes to the alphabet,
        // not to the row under it.
        return super.onInterceptTouchEvent(event) || event.getAction() == MotionEvent.ACTION_DOWN && sections != null
                && onAlphabet(event.getX(), event.getY());
    }

    /** Whether the point lies on the alphabet at the list's right edge. */
    private boolean onAlphabet(float x, float y) {
        return x >= sx - 10
                && y <= (sections.length * ((int) (getContext().getResources().getDimensionPixelOffset(
                R.dimen.start_panel_alphabet_item_margin_top) + scaledHeight)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // TODO needs proper refactoring
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float currentX = event.getX();
                float currentY = event.getY();

                // TODO there should be margin/padding around the alphabet itself
                if (!onAlphabet(currentX, currentY)) {
                    // Outside the alphabet: fall back to the default handling.
                    return super.onTouchEvent(event);
                }

                int position = 0;
                int itemHeight =
                        (int) (getContext().getResources().getDimensionPixelOffset(R.dimen.start_panel_alphabet_item_margin_top)
                                + scaledHeight);

                // Rows are counted from y = 0, with each row margin + scaledHeight tall. For
                // example, 10 + 27 gives 37, so y = 100 falls in row 2.
                position = (int) Math.floor(currentY / itemHeight);

                // TODO use Math.max
                // Account for position any rounding errors
                if (position < 0) {
                    position = 0;
                }
                // Account for position being incorrect due to rounding errors
                if (position >= sections.length) {
                    position = sections.length - 1;
                }
                section = sections[position];

                showLetter = true;

                // Scroll to the first item of the selected section, if there is one
                int pos = 0;
                // Keys are looked up upper-cased. A key stored in another case is never found, and
                // the list then scrolls to position 0.
                if (((FastScrollRecyclerViewInterface) getAdapter()).getMapIndex()
                        .containsKey(section.toUpperCase())) {
                    pos = ((FastScrollRecyclerViewInterface) getAdapter()).getMapIndex()
                            .get(section.toUpperCase());
                }

                scrollToPosition(pos);

                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                // The large letter stays visible for 100 ms after the finger lifts.
                handler.postDelayed(() -> {
                    showLetter = false;
                    invalidate();
                }, 100);

                handler.sendEmptyMessageDelayed(0, 100);

                float x = event.getX();
                float y = event.getY();
                // When the event is on set indicator we report it as handled
                boolean handledByStartPanelPresenter = x >= sx && y >= sy
                        && y <= sy + (scaledHeight * sections.length);
                handledByStartPanelPresenter = handledByStartPanelPresenter || super.onTouchEvent(event);
                return handledByStartPanelPresenter;
            case MotionEvent.ACTION_MOVE:
                x = event.getX();
                y = event.getY();
                // Once a letter is showing, the drag stays captured even outside the column.
                // Dragging below the last row then clamps to the last section.
                if (!showLetter && !onAlphabet(x, y)) {
                    return super.onTouchEvent(event);
                }

                position = 0;

                itemHeight =
                        (int) (getContext().getResources().getDimensionPixelOffset(R.dimen.start_panel_alphabet_item_margin_top) + scaledHeight);

                position = (int) Math.floor(y / itemHeight);

                // TODO use Math.max
                // Account for position any rounding errors
                if (position < 0) {
                    position = 0;
                }
                // Account for position being incorrect due to rounding errors
                if (position >= sections.length) {
                    position = sections.length - 1;
                }
                section = sections[position];

                showLetter = true;

                // Scroll to the first item of the selected section, if there is one
                pos = 0;
                if (((FastScrollRecyclerViewInterface) getAdapter()).getMapIndex()
                        .containsKey(section.toUpperCase())) {
                    pos = ((FastScrollRecyclerViewInterface) getAdapter()).getMapIndex()
                            .get(section.toUpperCase());
                }

                scrollToPosition(pos);

                invalidate();
                break;

        }
        // Touches handled by the alphabet, and any other action, are consumed here.
        return true;
    }
}
