/*
 * Holds a single key string, stored as passed without a null check.
 */
package com.pelriria.dispatch.action;

public class RemoveNotificationAction implements Action {
    private final String key;


    public RemoveNotificationAction(String key) {

        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
