package V5;

import java.io.IOException;

/** Adapter for OkHttp's RealCall (shrunk name): c executes it. */
public final class f_2 {
    private final R5.t_2 client;
    private final a2.B0_2 request;

    public f_2(R5.t_2 client, a2.B0_2 request) {
        this.client = client;
        this.request = request;
    }

    public R5.w_2 c() throws IOException {
        return new R5.w_2(client.client.newCall(request.request).execute());
    }
}
