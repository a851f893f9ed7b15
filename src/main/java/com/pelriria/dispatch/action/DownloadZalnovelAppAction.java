/*
 * A stateless action; only its type distinguishes it from other actions.
 */
package com.pelriria.dispatch.action;

public class DownloadZalnovelAppAction implements Action {
}
