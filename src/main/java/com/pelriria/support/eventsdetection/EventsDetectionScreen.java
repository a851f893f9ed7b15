/*
 * Empty marker interface; EventsDetectionService implements it and the presenter's constructor
 * takes it.
 */
package com.pelriria.support.eventsdetection;

public interface EventsDetectionScreen {
}
