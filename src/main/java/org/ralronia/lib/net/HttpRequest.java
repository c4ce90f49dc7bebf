package org.ralronia.lib.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.ralronia.lib.log.Logger;
import org.ralronia.lib.net.param.Method;

/**
 * Describes one HTTP request: method, url, headers and url params. Url params always go into the
 * query string, for POST as well as GET.
 */
public class HttpRequest {

    private Method mMethod;
    private String mUrl;
    private Map<String, String> mHttpHeaders = new LinkedHashMap<String, String>();
    private Map<String, String> mUrlParams = new LinkedHashMap<String, String>();

    public HttpRequest(Method method, String url) {
        mMethod = method;
        mUrl = url;
    }

    /**
     * Setting the same name again replaces the earlier value.
     */
    public void setHttpHeader(String name, String value) {
        mHttpHeaders.put(name, value);
    }

    /**
     * Setting the same name again replaces the earlier value; name and value are URL-encoded
     * (UTF-8) when the url is built, so value must not be null.
     */
    public void setUrlParam(String name, String value) {
        // A repeated name keeps the position where it was first put.
        mUrlParams.put(name, value);
    }

    public Method getMethod() {
        return mMethod;
    }

    /**
     * The url with the url params appended as a query string, after "&" when the url already
     * has one.
     */
    public String getUrl() {
        StringBuilder sb = new StringBuilder(mUrl);
        String separator = mUrl.contains("?") ? "&" : "?";
        try {
            for (Map.Entry<String, String> param : mUrlParams.entrySet()) {
                sb.append(separator)
                        .append(URLEncoder.encode(param.getKey(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
                separator = "&";
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this is not reached.
            Logger.e(e.getMessage());
        }
        // Built anew on each call, so params set later are included.
        return sb.toString();
    }

    /**
     * Headers in the order they were first set.
     */
    public Map<String, String> getHttpHeaders() {
        // This is the live map itself.
        return mHttpHeaders;
    }
}
