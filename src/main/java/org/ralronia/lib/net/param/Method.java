package org.ralronia.lib.net.param;

/**
 * HTTP request methods supported by HttpService.
 */
public enum Method {
    /**
     * Only these two; any other HTTP method has no constant here.
     */
    GET, POST
}
