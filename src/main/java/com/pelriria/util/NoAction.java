package com.pelriria.util;

import io.reactivex.functions.Action;

/**
 * An Action that does nothing, for completions that need no handling.
 */
public class NoAction implements Action {

    @Override
    public void run() {
    }
}
