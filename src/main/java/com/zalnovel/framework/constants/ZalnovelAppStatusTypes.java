package com.zalnovel.framework.constants;

/**
 * Status of a framework app, sent to the desktop with the "com.zalnovel.app.status.update" broadcast.
 */
public enum ZalnovelAppStatusTypes {
    NO_PERMISSION_STATUS,
    MINIMIZED_STATUS,
    EXIT_STATUS,
    FOCUSED_STATUS,
    WILL_FOCUS_STATUS,
    CANCEL_PERMISSION_STATUS
}
