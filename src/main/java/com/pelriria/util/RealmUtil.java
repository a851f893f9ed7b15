package com.pelriria.util;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.realm.Realm;

public final class RealmUtil {

    private RealmUtil() {
    }

    /**
     * Opens the default Realm, applies the function to it and closes it again, also when the
     * function throws. A checked exception is rethrown unchecked.
     */
    public static <T> T execute(Function<Realm, T> function) {
        Realm realm = Realm.getDefaultInstance();
        try {
            return function.apply(realm);
        } catch (Exception e) {
            throw Exceptions.propagate(e);
        } finally {
            realm.close();
        }
    }
}
