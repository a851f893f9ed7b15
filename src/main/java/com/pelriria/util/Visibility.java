/*
 * Source-retained annotation with no members, dropped at compile time.
 */
package com.pelriria.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Visibility {}
