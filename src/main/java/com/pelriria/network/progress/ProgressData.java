package com.pelriria.network.progress;

/**
 * How far a request or response body has been streamed.
 */
public class ProgressData {

    private final long currentBytes;
    private final long contentLength;
    private final boolean done;

    /**
     * contentLength is -1 when the size is unknown.
     */
    public ProgressData(long currentBytes, long contentLength, boolean done) {
        this.currentBytes = currentBytes;
        this.contentLength = contentLength;
        this.done = done;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public long getContentLength() {
        return contentLength;
    }

    public boolean isDone() {
        return done;
    }

    /**
     * 0 to 100. With an unknown length it stays 0 until the body is finished, then 100.
     */
    public long getPercent() {
        if (contentLength > 0) {
            return Math.min(100, currentBytes * 100 / contentLength);
        }
        return done ? 100 : 0;
    }
}
