package a2;

/** Kotlin's string concatenation helper under its shrunk name. */
public final class z_2 {
    public static String q(String first, Object second) {
        return first + second;
    }
}
