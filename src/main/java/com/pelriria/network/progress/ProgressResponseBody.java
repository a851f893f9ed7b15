/*
 * Wraps an OkHttp response body so that download progress reaches a ProgressListener while the
 * caller reads it. source() lazily builds one buffered source over a counting ForwardingSource,
 * and each read of the underlying source produces a ProgressData. Progress follows consumption, so
 * a body that is never read sends no updates.
 */
package com.pelriria.network.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Wraps a response body and reports to the listener after every read while it is consumed.
 */
public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody responseBody;
    private final ProgressListener progressListener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once and cached, so repeated source() calls share one buffer and one running
        // total; a fresh wrapper would restart the count at zero.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // -1 marks the end of the stream and is not added to the total. The final update
                // then carries done true with the real byte count, even when the length is
                // unknown.
                boolean done = bytesRead == -1;
                if (!done) {
                    totalBytesRead += bytesRead;
                }
                // A pool key used twice yields no listener; the body is then streamed unreported.
                if (progressListener != null) {
                    progressListener.update(new ProgressData(totalBytesRead, contentLength(), done));
                }
                return bytesRead;
            }
        };
    }
}
