package com.pelriria.framework.views;

/**
 * This enum type is used to determine which info graphic
 * to use for popups that use them.
 */
public enum PopupWindowType {
    /**
     * Information only
     */
    INFO,

    /**
     * Warning window - user should take note.
     */
    WARNING,

    /**
     * Error window.
     */
    ERROR,
}
