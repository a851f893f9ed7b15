/*
 * Has no fields, so the class name alone tells receivers what was requested.
 */
package com.pelriria.dispatch.action;

public class DimDisplayAction implements Action {
}
