/*
 * Has no fields, and equals is not overridden, so two instances are never equal.
 */
package com.pelriria.dispatch.action;

public class LaunchNotificationTutorialAction implements Action {
}
