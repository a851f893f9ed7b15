// Stand-in for org.droidparts.net.http.HTTPException (droidparts): an exception for an HTTP
// request that failed, carrying the HTTP response code.
package org.droidparts.net.http;

public class HTTPException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int responseCode;

    public HTTPException(int responseCode, String responseBody) {
        super("HTTP " + responseCode + (responseBody == null ? "" : ": " + responseBody));
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
