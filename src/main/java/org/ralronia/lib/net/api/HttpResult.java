package org.ralronia.lib.net.api;

/**
 * The answer to one HttpService request.
 */
public class HttpResult {

    /**
     * The answer's body, or null when the request failed (no answer, or a status other than 2xx).
     */
    public String mData;
}
