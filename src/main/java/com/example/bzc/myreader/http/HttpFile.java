/*
 * Builds a multipart/form-data body in memory from the params and posts it through
 * HttpRequest.send. Each param becomes one part: a File param becomes a file part with its bytes,
 * and any other value becomes a text field of its String form. Nothing is sent if a file cannot be
 * read. As with send, upload runs on the calling thread and ends in one callback call.
 */
package com.example.bzc.myreader.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * A multipart upload: File params go as file parts, the others as text fields. upload runs on the
 * calling thread like HttpRequest's calls.
 */
public class HttpFile {

    /**
     * Separates the parts in the body. The same string goes into the Content-Type header so the
     * server can split the body.
     */
    private static final String BOUNDARY = "----HttpFileBoundary7MA4YWxkTrZu0gW";

    private final String url;
    private final Map<String, Object> params;

    /**
     * Built only through Builder. Null params become an empty map, so the body is just the closing
     * delimiter.
     */
    HttpFile(String url, Map<String, Object> params) {
        this.url = url;
        this.params = params == null ? new HashMap<String, Object>() : params;
    }

    public void upload(RequestCallback callback) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            // A text param "n" = 5 adds "--" + BOUNDARY, CRLF, Content-Disposition with name="n",
            // a blank line, then "5" and CRLF. Parts follow the map's iteration order.
            for (Map.Entry<String, Object> param : params.entrySet()) {
                String head = "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + param.getKey() + "\"";
                if (param.getValue() instanceof File) {
                    File file = (File) param.getValue();
                    head += "; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n";
                    body.write(head.getBytes(StandardCharsets.UTF_8));
                    // The whole file is read into memory before anything is sent.
                    body.write(Files.readAllBytes(file.toPath()));
                } else {
                    body.write((head + "\r\n\r\n" + param.getValue()).getBytes(StandardCharsets.UTF_8));
                }
                // Ends each part's content, so the next delimiter starts on its own line.
                body.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            // The trailing "--" after the boundary marks the end of the last part.
            body.write(("--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A file that cannot be read reports here and stops; no request is made.
            callback.onFailed(e.toString());
            return;
        }
        // send passes the answer or failure to the callback.
        HttpRequest.send("POST", url, "multipart/form-data; boundary=" + BOUNDARY, body.toByteArray(), callback);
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

        public HttpFile build() {
            return new HttpFile(url, params);
        }
    }
}
