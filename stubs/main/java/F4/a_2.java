package F4;

import okhttp3.Request;

/** Adapter for OkHttp's Request.Builder (shrunk name): y url, m header, p method and body, a build. */
public final class a_2 {
    private final Request.Builder builder = new Request.Builder();

    public void y(String url) {
        builder.url(url);
    }

    public void m(String name, String value) {
        builder.header(name, value);
    }

    public void p(String method, D0.q_2 body) {
        builder.method(method, body.body);
    }

    public a2.B0_2 a() {
        return new a2.B0_2(builder.build());
    }
}
