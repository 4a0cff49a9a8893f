package com.galnenex.net;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class ReportAPI {
    @m4.b_2("endpoint")
    private String endpoint;

    @m4.b_2("headers")
    private Map headers;

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setHeaders(Map headers) {
        this.headers = headers;
    }
}
