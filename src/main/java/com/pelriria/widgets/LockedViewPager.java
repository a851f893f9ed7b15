/*
 * ViewPager with a swipeLocked switch. When the switch is set, touch interception, touch handling
 * and horizontal scroll checks all report false, which leaves setCurrentItem as the way to change
 * pages.
 */
package com.pelriria.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be switched off; while locked, pages change only through
 * setCurrentItem.
 */
public class LockedViewPager extends ViewPager {

    private boolean swipeLocked;

    public LockedViewPager(Context context) {
        super(context);
    }

    public LockedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeLocked(boolean swipeLocked) {
        this.swipeLocked = swipeLocked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Not intercepting lets child views keep their touches while the pager is locked.
        return !swipeLocked && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !swipeLocked && super.onTouchEvent(event);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Reporting no horizontal scroll lets an enclosing scrollable take the swipe instead.
        return !swipeLocked && super.canScrollHorizontally(direction);
    }
}
