/*
 * Qualifier annotation, kept at runtime, that separates receiver-specific bindings from other
 * bindings of the same type.
 */
package com.pelriria.di.broadcastreceiver;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ForBroadcastReceiver {
}
