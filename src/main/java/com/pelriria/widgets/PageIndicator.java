/*
 * Horizontal row of HexagonView markers showing progress through a number of steps. setCount
 * rebuilds the row with one NEXT marker per step, and setCurrentItem then restyles every marker
 * relative to the current index. Because setCount throws away the old markers without reapplying
 * currentItem, setCurrentItem must be called again after it to restore the highlight.
 */
package com.pelriria.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.pelriria.os.R;

public class PageIndicator extends LinearLayout {

    private int count;
    private int currentItem;

    public PageIndicator(Context context) {
        super(context);
        init();
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
    }

    public void setCount(int count) {
        this.count = count;
        layoutChild();
    }

    private void layoutChild() {
        removeAllViews();
        // Zero leaves the row empty; a negative count also adds nothing, since the loop below
        // never runs.
        if (count == 0) {
            return;
        }

        for (int i = 0; i < count; i++) {
            // Each child added here is a HexagonView, which is what lets updateChildren cast every
            // child without checking.
            HexagonView v = new HexagonView(getContext());
            v.setState(HexagonView.State.NEXT);
            v.setLayoutParams(generateChildLayoutParams());
            addView(v);
        }
    }

    private LayoutParams generateChildLayoutParams() {
        int margin = getResources().getDimensionPixelSize(R.dimen.onboarding_indicator_margin);
        int size = getResources().getDimensionPixelSize(R.dimen.onboarding_indicator_size);
        LayoutParams params = new LayoutParams(size, size);
        params.gravity = Gravity.CENTER;
        // Only a left margin is set, so the first marker is also offset from the layout's left
        // edge and there is no trailing gap.
        params.leftMargin = margin;
        return params;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        updateChildren();
    }

    private void updateChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            HexagonView v = (HexagonView) getChildAt(i);
            // Example: with 5 markers and currentItem 2, markers 0 and 1 become PASSED, 2 RUNNING,
            // and 3 and 4 NEXT. A currentItem of 5 or more marks all five PASSED, and a negative
            // one leaves all NEXT.
            if (i < currentItem) {
                v.setState(HexagonView.State.PASSED);
            } else if (i == currentItem) {
                v.setState(HexagonView.State.RUNNING);
            } else {
                v.setState(HexagonView.State.NEXT);
            }
        }
    }
}
