package a2;

import okhttp3.Request;

/** Adapter for OkHttp's Request (shrunk name). */
public final class B0_2 {
    public final Request request;

    public B0_2(Request request) {
        this.request = request;
    }
}
