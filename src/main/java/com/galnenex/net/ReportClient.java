/*
 * Sends JSON POST requests that carry a stored cookie and a fixed version header through one
 * OkHttp client. The constructor builds the client and derives the report URL from the endpoint.
 * post encodes the body, sends it synchronously and reads the whole response.
 */
package com.galnenex.net;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class ReportClient {
    public final OkHttpClient httpClient;
    public final String reportUrl;
    public final String cookie;
    public final static MediaType JSON_MEDIA_TYPE = MediaType.get("application/json");

    public ReportClient(String endpoint, String cookie) {
        this.cookie = cookie;
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            this.httpClient = builder.build();
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        // For endpoint "x" the URL is "x/api/v1/user/report/"; an endpoint that ends in a slash
        // would produce a double slash.
        this.reportUrl = endpoint + "/api/v1/user/report/";
    }

    public final void post(String url, String data) throws IOException {
        Charset charset = StandardCharsets.UTF_8;
        MediaType mediaType = JSON_MEDIA_TYPE;
        // A media type without a charset gets "; charset=utf-8" appended and the body is encoded
        // as UTF-8; a media type that declares a charset has the body encoded in that charset
        // instead.
        if (mediaType != null) {
            Charset declared = mediaType.charset(null);
            if (declared == null) {
                String withCharset = mediaType + "; charset=utf-8";
                mediaType = null;
                try {
                    mediaType = MediaType.get(withCharset);
                } catch (IllegalArgumentException e) {
                    // an unparsable media type leaves the body without one
                }
            } else {
                charset = declared;
            }
        }
        byte[] bytes = data.getBytes(charset);
        int length = bytes.length;
        RequestBody payload = RequestBody.create(bytes, mediaType, 0, length);
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.header("cookie", this.cookie);
        builder.header("X-version", "1.0.5");
        builder.method("POST", payload);
        Request request = builder.build();
        // execute blocks the calling thread, so post must not run on the Android main thread, and
        // it throws IOException on network failure; try-with-resources closes the response and
        // releases the connection.
        try (Response response = this.httpClient.newCall(request).execute()) {
            // read the response body before closing
            response.body().string();
        }
    }
}
