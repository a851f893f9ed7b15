/*
 * Lets a ProgressListener travel as an HTTP header value. For parameters marked with a progress
 * annotation, it registers the listener in the shared pool and uses the returned key as the header
 * text, which ProgressInterceptor later swaps back for the listener.
 */
package com.pelriria.network.progress;

import com.pelriria.network.annotation.DownloadProgress;
import com.pelriria.network.annotation.UploadProgress;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ProgressConverterFactory extends Converter.Factory {

    private final ProgressListenerPool pool;

    private ProgressConverterFactory(ProgressListenerPool pool) {
        this.pool = pool;
    }

    public static ProgressConverterFactory create(ProgressListenerPool pool) {
        return new ProgressConverterFactory(pool);
    }

    @Override
    public Converter<ProgressListener, String> stringConverter(Type type,
                                                               Annotation[] annotations,
                                                               Retrofit retrofit) {

        // Returning null tells Retrofit this factory does not handle the parameter, so the next
        // converter, or Retrofit's default toString conversion, is used.
        Converter<ProgressListener, String> result = null;

        // Progress headers carry a pool key in place of the listener itself
        for (Annotation annotation : annotations) {
            if (annotation instanceof DownloadProgress || annotation instanceof UploadProgress) {
                // Each conversion adds a new pool entry, so one call with one listener puts one
                // random UUID string in the header.
                result = pool::add;
                break;
            }
        }

        return result;
    }
}
