package androidx.activity.result;

import androidx.activity.result.contract.ActivityResultContracts;

/** Stand-in for AndroidX's ActivityResultLauncher: the registry, key and contract that a launch uses. */
public final class ActivityResultLauncher {
    public final ActivityResultRegistry registry;
    public final String key;
    public final ActivityResultContracts.StartActivityForResult contract;

    public ActivityResultLauncher(ActivityResultRegistry registry, String key, ActivityResultContracts.StartActivityForResult contract) {
        this.registry = registry;
        this.key = key;
        this.contract = contract;
    }
}
