/*
 * Sends one HTTP request through HttpURLConnection and hands the outcome to a RequestCallback. get
 * puts the params into the query string; post and put send them as a JSON body. All three go
 * through send, which also serves HttpFile. send blocks the calling thread, which is why ApiCall
 * runs it on ThreadUtil.
 */
package com.example.bzc.myreader.http;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * One request to the API. get, post and put run on the calling thread and end in exactly one
 * callback call: GET sends the params in the query, POST and PUT as a JSON body.
 */
public class HttpRequest {

    private final String url;
    private final Map<String, Object> params;

    /**
     * Built only through Builder. Null params become an empty map, so get adds no query and post
     * and put send "{}".
     */
    HttpRequest(String url, Map<String, Object> params) {
        this.url = url;
        this.params = params == null ? new HashMap<String, Object>() : params;
    }

    public void get(RequestCallback callback) {
        StringBuilder query = new StringBuilder(url);
        try {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                // Keys and values are form-encoded, so spaces become "+". Values go through
                // String.valueOf, so a null value is sent as "null".
                query.append(query.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(param.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this only turns a checked exception that cannot happen
            // into an unchecked one.
            throw new IllegalStateException(e);
        }
        send("GET", query.toString(), null, null, callback);
    }

    /**
     * Params {gradeId: 5} are sent as the body {"gradeId":5}.
     */
    public void post(RequestCallback callback) {
        send("POST", url, "application/json; charset=utf-8", JSON.toJSONString(params).getBytes(StandardCharsets.UTF_8), callback);
    }

    public void put(RequestCallback callback) {
        send("PUT", url, "application/json; charset=utf-8", JSON.toJSONString(params).getBytes(StandardCharsets.UTF_8), callback);
    }

    /**
     * Ends in exactly one callback call. An HTTP status of 400 or above, or an IOException, goes
     * to onFailed; any other answer goes to onSuccess with its body.
     */
    static void send(String method, String url, String contentType, byte[] body, RequestCallback callback) {
        String result;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            // Connecting and reading may each take up to 15 seconds before an IOException ends the
            // call.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // GET passes a null body, so no output stream is opened and no Content-Type is set.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            // Reading the status first sends the request and waits for the answer.
            int status = connection.getResponseCode();
            // For these statuses getInputStream would throw, so they are reported here with the
            // number, for example "HTTP 404".
            if (status >= 400) {
                connection.disconnect();
                callback.onFailed("HTTP " + status);
                return;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Copies the answer 8 KB at a time until the stream ends.
                for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
                // The body is decoded as UTF-8 whatever charset the server names.
                result = bytes.toString("UTF-8");
            }
        } catch (IOException e) {
            // A failed connect, write or read is reported with the exception's text.
            callback.onFailed(e.toString());
            return;
        }
        // Called outside the try, so an exception thrown by onSuccess is not turned into an
        // onFailed call.
        callback.onSuccess(result);
    }

    public static class Builder {
        private String url;
        private Map<String, Object> params;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setParams(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(url, params);
        }
    }
}
