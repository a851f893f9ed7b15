/*
 * Has no state; the type alone carries the meaning to whoever receives it.
 */
package com.pelriria.dispatch.action;

public class LaunchAccessibilityTutorialAction implements Action {
}
