package E5;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Kotlin's Charsets under its shrunk name. */
public final class a_2 {
    public static final Charset a = StandardCharsets.UTF_8;
}
