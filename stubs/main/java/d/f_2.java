package d;

/** Stand-in for AndroidX's ActivityResultLauncher (shrunk name). */
public final class f_2 {
    public final b.l_2 registry;
    public final String key;
    public final e.g contract;

    public f_2(b.l_2 registry, String key, e.g contract) {
        this.registry = registry;
        this.key = key;
        this.contract = contract;
    }
}
