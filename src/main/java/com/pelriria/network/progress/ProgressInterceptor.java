/*
 * OkHttp interceptor that reads a pool key from a progress header, removes the header before the
 * request goes out, and wraps the request or response body with the pooled listener. The upload
 * header is checked first, so a request carrying both headers is handled as an upload. Requests
 * without either header pass through unchanged.
 */
package com.pelriria.network.progress;

import com.pelriria.network.annotation.DownloadProgress;
import com.pelriria.network.annotation.UploadProgress;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class ProgressInterceptor implements Interceptor {

    private final ProgressListenerPool pool;

    public ProgressInterceptor(ProgressListenerPool pool) {
        this.pool = pool;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String addressKey;
        ProgressListener progressListener;
        Response response;

        // The progress header is stripped and its key swapped for the pooled listener
        if (request.header(UploadProgress.HEADER) != null) {
            addressKey = request.header(UploadProgress.HEADER);
            // The listener is taken from the pool before proceeding, so its entry is cleared
            // whether or not the call succeeds.
            response = chain.proceed(request.newBuilder()
                    .headers(request.headers().newBuilder().removeAll(UploadProgress.HEADER).build())
                    .method(request.method(), new ProgressRequestBody(request.body(), pool.getListener(addressKey)))
                    .build()
            );
        } else if (request.header(DownloadProgress.HEADER) != null) {
            addressKey = request.header(DownloadProgress.HEADER);
            try {
                response = chain.proceed(request.newBuilder()
                        .headers(request.headers().newBuilder().removeAll(DownloadProgress.HEADER).build())
                        .build()
                );
            } catch (IOException e) {
                // Take the pooled listener out so it does not linger when the request fails.
                pool.getListener(addressKey);
                throw e;
            }

            // Taken only after a response arrives; the failure path above removes it instead, so
            // each key is consumed once.
            progressListener = pool.getListener(addressKey);
            response = response.newBuilder().body(new ProgressResponseBody(response.body(), progressListener)).build();

        } else {
            response = chain.proceed(request);
        }

        return response;
    }
}
