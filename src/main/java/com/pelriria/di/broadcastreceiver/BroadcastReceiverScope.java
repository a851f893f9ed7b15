/*
 * Scope annotation: bindings marked with it get one instance per component carrying this scope.
 */
package com.pelriria.di.broadcastreceiver;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface BroadcastReceiverScope {
}
