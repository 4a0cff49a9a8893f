package d;

import activityresult.ActivityResultCallback;

/** Stand-in for the observer that AndroidX registers for an activity result key (shrunk name). */
public final class c {
    public final b.l_2 registry;
    public final String key;
    public final ActivityResultCallback callback;
    public final e.g contract;

    public c(b.l_2 registry, String key, ActivityResultCallback callback, e.g contract) {
        this.registry = registry;
        this.key = key;
        this.callback = callback;
        this.contract = contract;
    }
}
