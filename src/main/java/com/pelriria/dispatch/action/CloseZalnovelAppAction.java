/*
 * An empty action with no fields, so its type is the entire payload.
 */
package com.pelriria.dispatch.action;

public class CloseZalnovelAppAction implements Action {
}
