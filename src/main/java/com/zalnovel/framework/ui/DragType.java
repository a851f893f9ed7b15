package com.zalnovel.framework.ui;

/**
 * The edge or corner of a window that a resize drag moves.
 */
public enum DragType {
    TOPLEFT, TOP, LEFT, TOPRIGHT, RIGHT, BOTTOMLEFT, BOTTOM, BOTTOMRIGHT
}
