/*
 * Checked exception whose only content is another Exception passed as its cause.
 */
package com.pelriria.exception;

public class NavigationException extends Exception {
    public NavigationException(Exception e) {
        super(e);
    }
}
