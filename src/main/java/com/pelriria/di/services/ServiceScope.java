/*
 * Runtime-retained scope annotation; bindings marked with it get one instance per scoped
 * component.
 */
package com.pelriria.di.services;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ServiceScope {}
