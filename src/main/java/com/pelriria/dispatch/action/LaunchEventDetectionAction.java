/*
 * Carries no data; only its type distinguishes it from the other actions.
 */
package com.pelriria.dispatch.action;

public class LaunchEventDetectionAction implements Action {
}
