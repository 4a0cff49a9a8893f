package R5;

import okhttp3.OkHttpClient;

/** Adapter for OkHttp's OkHttpClient.Builder (shrunk name). */
public final class s_2 {
    public final OkHttpClient.Builder builder = new OkHttpClient.Builder();
}
