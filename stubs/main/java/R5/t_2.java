package R5;

import okhttp3.OkHttpClient;

/** Adapter for OkHttp's OkHttpClient (shrunk name). */
public final class t_2 {
    public final OkHttpClient client;

    public t_2(s_2 builder) {
        this.client = builder.builder.build();
    }
}
