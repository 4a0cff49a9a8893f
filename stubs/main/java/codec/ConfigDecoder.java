package codec;

/** Stand-in: the app hides its channel and tag strings; they are not decoded here, so this decodes nothing. */
public final class ConfigDecoder {
    public static String decode(String data) {
        return "";
    }
}
