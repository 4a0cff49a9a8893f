package com.galnenex.net;

import D0.q_2;

import R5.r_2;
import R5.s_2;
import R5.t_2;
import R5.w_2;

import a2.B0_2;
import a2.z_2;

import java.io.IOException;
import java.nio.charset.Charset;

public final class ReportClient {
    public final t_2 httpClient;
    public final String reportUrl;
    public final String cookie;
    public final static r_2 JSON_MEDIA_TYPE = l0.i_2.e("application/json");

    public ReportClient(String endpoint, String cookie) {
        this.cookie = cookie;
        try {
            s_2 builder = new s_2();
            this.httpClient = new t_2(builder);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        this.reportUrl = z_2.q(endpoint, "/api/v1/user/report/");
    }

    public final void post(String url, String data) throws IOException {
        Charset charset = E5.a_2.a;
        r_2 mediaType = JSON_MEDIA_TYPE;
        if (mediaType != null) {
            Charset declared = mediaType.a(null);
            if (declared == null) {
                String withCharset = mediaType + "; charset=utf-8";
                mediaType = null;
                try {
                    mediaType = l0.i_2.e(withCharset);
                } catch (IllegalArgumentException e) {
                    // an unparsable media type leaves the body without one
                }
            } else {
                charset = declared;
            }
        }
        byte[] bytes = data.getBytes(charset);
        int length = bytes.length;
        S5.b_2.b(bytes.length, 0, length);
        q_2 payload = new q_2(mediaType, length, bytes, 3);
        F4.a_2 builder = new F4.a_2();
        builder.y(url);
        builder.m("cookie", this.cookie);
        builder.m("X-version", "1.0.5");
        builder.p("POST", payload);
        B0_2 request = builder.a();
        try (w_2 response = new V5.f_2(this.httpClient, request).c()) {
            // read the response body before closing
            response.z.j();
        }
    }
}
