/*
 * Action with no fields or methods; only its type carries meaning.
 */
package com.pelriria.apps.startpanel;

import com.pelriria.dispatch.action.Action;

public class ToggleStartMenuAction implements Action {
}
