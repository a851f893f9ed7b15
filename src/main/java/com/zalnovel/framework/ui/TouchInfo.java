package com.zalnovel.framework.ui;

/**
 * Where a drag on a window started and last was, and the window's width to body height ratio.
 */
public class TouchInfo {
    public int firstX, firstY, lastX, lastY;
    public float ratio;
    public boolean moving;
}
