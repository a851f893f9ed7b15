/*
 * An empty action; two instances never compare equal, since equals comes from Object.
 */
package com.pelriria.dispatch.action;

public class ResumeAction implements Action {
}
