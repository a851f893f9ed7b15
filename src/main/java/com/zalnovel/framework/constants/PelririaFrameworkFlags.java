package com.zalnovel.framework.constants;

/**
 * Flags that set the behaviour and styling of a framework window; each is a distinct bit.
 */
public final class PelririaFrameworkFlags {

    /** The window gets the system decorations: title bar, buttons and resize borders. */
    public static final int FLAG_DECORATION_SYSTEM = 1;

    /** Dragging the body moves the window. */
    public static final int FLAG_BODY_MOVE_ENABLE = 1 << 1;

    /** The window can be hidden (minimized) instead of closed. */
    public static final int FLAG_WINDOW_HIDE_ENABLE = 1 << 2;

    /** No border shows which window has the focus. */
    public static final int FLAG_WINDOW_FOCUS_INDICATOR_DISABLE = 1 << 3;

    /** A tap on the window brings it to the front. */
    public static final int FLAG_WINDOW_BRING_TO_FRONT_ON_TAP = 1 << 4;

    /** No maximize button and no resize borders. */
    public static final int FLAG_DECORATION_RESIZE_DISABLE = 1 << 5;

    /** The window is never brought to the front. */
    public static final int FLAG_WINDOW_ALWAYS_BELOW = 1 << 6;

    /** The window never takes the focus. */
    public static final int FLAG_WINDOW_FOCUSABLE_DISABLE = 1 << 7;

    /** The window stays above the others. */
    public static final int FLAG_WINDOW_ALWAYS_ON_TOP = 1 << 8;

    /** The window is kept within the screen. */
    public static final int FLAG_WINDOW_EDGE_LIMITS_ENABLE = 1 << 9;

    /** The window asks for landscape orientation. */
    public static final int FLAG_FORCE_LANDSCAPE_ORIENTATION = 1 << 10;

    /** No maximize button; the resize borders stay. */
    public static final int FLAG_ADD_FUNCTIONALITY_RESIZE_DISABLE = 1 << 11;

    /** No close button. */
    public static final int FLAG_DECORATION_CLOSE_DISABLE = 1 << 12;

    /** The title bar does not move the window. */
    public static final int FLAG_DECORATION_MOVE_DISABLE = 1 << 13;

    /** The title bar is hidden. */
    public static final int FLAG_DECORATION_NO_BAR = 1 << 14;

    /** Resizing keeps the window's aspect ratio. */
    public static final int FLAG_WINDOW_ASPECT_RATIO_ENABLE = 1 << 15;

    private PelririaFrameworkFlags() {
    }
}
