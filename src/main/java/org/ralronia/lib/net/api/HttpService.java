package org.ralronia.lib.net.api;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.ralronia.lib.log.Logger;
import org.ralronia.lib.net.HttpRequest;
import org.ralronia.lib.net.param.Method;

/**
 * Performs HttpRequests synchronously with HttpURLConnection, so it must be called off the main
 * thread. The JVM's proxy settings (http.proxyHost/http.proxyPort) apply.
 */
public class HttpService {

    /**
     * Connect and read timeout in milliseconds.
     */
    private static final int TIMEOUT = 15 * 1000;

    /**
     * Holder idiom: the service is built lazily and thread-safely on the first getInstance() call.
     */
    private static final class InstanceHolder {
        private static final HttpService sInstance = new HttpService();
    }

    public static HttpService getInstance() {
        return InstanceHolder.sInstance;
    }

    private HttpService() {
    }

    /**
     * Never returns null; on any failure the result's mData is null and the error is logged.
     * A POST is sent with an empty body.
     */
    public HttpResult req(HttpRequest request) {
        HttpResult result = new HttpResult();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            // A method name that HttpURLConnection does not know throws here, and the caught
            // exception leaves mData null.
            conn.setRequestMethod(request.getMethod().name());
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // Headers must be set before the connection is opened; setting them afterwards throws.
            for (Map.Entry<String, String> header : request.getHttpHeaders().entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request.getMethod() == Method.POST) {
                // Opening and closing the output stream sends "Content-Length: 0".
                conn.setDoOutput(true);
                conn.getOutputStream().close();
            }
            // This call sends the request and waits for the status line, bounded by TIMEOUT.
            int code = conn.getResponseCode();
            if (code >= 200 && code < 300) {
                InputStream in = conn.getInputStream();
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                    // The body is always decoded as UTF-8, whatever charset the answer declares.
                    result.mData = out.toString("UTF-8");
                } finally {
                    in.close();
                }
            } else {
                // The error body is not read; only the status and url are logged.
                Logger.e("HTTP " + code + " for " + request.getUrl());
            }
        } catch (Exception e) {
            // Broad on purpose: any failure must still give a result, not an exception.
            Logger.e(e.getMessage());
        } finally {
            if (conn != null) {
                // Runs on success and failure alike, releasing the connection.
                conn.disconnect();
            }
        }
        return result;
    }
}
