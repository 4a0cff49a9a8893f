package R5;

import okhttp3.Response;

import java.io.Closeable;
import java.io.IOException;

/** Adapter for OkHttp's Response (shrunk name): z is its body. */
public final class w_2 implements Closeable {
    public final Response response;
    public final Body z;

    public w_2(Response response) {
        this.response = response;
        this.z = new Body();
    }

    @Override
    public void close() {
        response.close();
    }

    public final class Body {
        /** The body as text. */
        public String j() throws IOException {
            return response.body().string();
        }
    }
}
