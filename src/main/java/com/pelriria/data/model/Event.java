/*
 * Six lifecycle stages, declared from creation through destruction.
 */
package com.pelriria.data.model;

public enum Event {
    ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY
}
