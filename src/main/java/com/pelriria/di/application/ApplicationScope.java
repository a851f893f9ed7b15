/*
 * Defines the scope annotation for bindings kept once per application component.
 */
package com.pelriria.di.application;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ApplicationScope {}
