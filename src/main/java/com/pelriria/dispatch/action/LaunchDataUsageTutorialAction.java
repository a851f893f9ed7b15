/*
 * A field-less action, so instances are told apart by class only.
 */
package com.pelriria.dispatch.action;

public class LaunchDataUsageTutorialAction implements Action {
}
