/*
 * Marks a Retrofit parameter as a download progress listener; runtime retention lets
 * ProgressConverterFactory see it.
 */
package com.pelriria.network.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface DownloadProgress {

    String HEADER = "X-DProgress";

}
