package com.pelriria.util;

import io.reactivex.functions.Consumer;

/**
 * A Consumer that ignores every item, for streams subscribed only for their side effects.
 */
public class NoActionConsumer implements Consumer<Object> {

    @Override
    public void accept(Object o) {
    }
}
