package l0;

import okhttp3.MediaType;

/** Adapter for OkHttp's MediaType parsing (shrunk name); a bad type throws IllegalArgumentException. */
public final class i_2 {
    public static R5.r_2 e(String text) {
        return new R5.r_2(MediaType.get(text));
    }
}
