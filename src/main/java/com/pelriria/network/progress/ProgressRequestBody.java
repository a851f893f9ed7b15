/*
 * Wraps an OkHttp request body so that upload progress reaches a ProgressListener. writeTo puts a
 * counting sink between the wrapped body and OkHttp's sink, and each chunk the body writes
 * produces a ProgressData with the running byte count and the length read once up front.
 */
package com.pelriria.network.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Wraps a request body and reports to the listener after every write while it is sent.
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody requestBody;
    private final ProgressListener progressListener;

    public ProgressRequestBody(RequestBody requestBody, ProgressListener progressListener) {
        this.requestBody = requestBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once before writing. If the wrapped body reports -1 (unknown), bytesWritten never
        // equals it, so done stays false and getPercent shows 0 the whole time.
        final long contentLength = contentLength();
        BufferedSink countingSink = Okio.buffer(new ForwardingSink(sink) {
            long bytesWritten = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // Counted after super.write, so a write that throws reports nothing; with
                // contentLength 1000 and writes of 600 and 400, the listener gets 600/1000, then
                // 1000/1000 with done true.
                bytesWritten += byteCount;
                // A pool key used twice yields no listener; the body is then sent unreported.
                if (progressListener != null) {
                    progressListener.update(new ProgressData(bytesWritten, contentLength,
                            bytesWritten == contentLength));
                }
            }
        });
        requestBody.writeTo(countingSink);
        // Flushing pushes bytes still held in the counting buffer through write(), so the final
        // update fires before writeTo returns.
        countingSink.flush();
    }
}
