/*
 * Gson-mapped report settings, an endpoint and a headers map, written under the JSON names
 * endpoint and headers; Keep stops code shrinking from removing the class.
 */
package com.galnenex.net;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

@Keep
public class ReportAPI {
    @SerializedName("endpoint")
    private String endpoint;

    @SerializedName("headers")
    private Map headers;

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setHeaders(Map headers) {
        this.headers = headers;
    }
}
