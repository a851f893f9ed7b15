/*
 * Has no fields; its type is the complete request.
 */
package com.pelriria.dispatch.action;

public class RemoveAllNotificationsAction implements Action {
}
