package com.pelriria.di.services;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifies bindings that belong to the current service, such as its Context.
 */

@Qualifier @Documented @Retention(RetentionPolicy.RUNTIME)
public @interface ForService {
}
