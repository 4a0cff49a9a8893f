package R5;

import okhttp3.MediaType;

import java.nio.charset.Charset;

/** Adapter for OkHttp's MediaType (shrunk name). */
public final class r_2 {
    public final MediaType type;

    public r_2(MediaType type) {
        this.type = type;
    }

    public Charset a(Charset defaultValue) {
        return type.charset(defaultValue);
    }

    @Override
    public String toString() {
        return type.toString();
    }
}
