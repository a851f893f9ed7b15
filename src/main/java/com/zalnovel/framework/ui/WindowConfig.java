/*
 * Holds a window's width, height and two flags, resizable and scaleWindow; all are set once in a
 * constructor and only read back through getters, with no checks on the sizes.
 */
package com.zalnovel.framework.ui;

public class WindowConfig {

    private int width;
    private int height;
    private boolean resizable;
    private boolean scaleWindow;

    public WindowConfig(int width, int height, boolean resizable) {
        // Sets scaleWindow to true when the caller does not pass it.
        this(width, height, resizable, true);
    }

    public WindowConfig(int width, int height, boolean resizable,
                        boolean scaleWindow) {
        this.width = width;
        this.height = height;
        this.resizable = resizable;
        this.scaleWindow = scaleWindow;
    }

    // The additional flag is accepted but not used
    public WindowConfig(int width, int height, boolean resizable,
                        boolean scaleWindow, int additionalFlag) {
        this(width, height, resizable, scaleWindow);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isResizable() {
        return resizable;
    }

    public boolean isScaleWindow() {
        return scaleWindow;
    }

}
