package androidx.activity.result;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for AndroidX's ActivityResultRegistry: registerKey gives a key a request code, onLaunch
 * starts the activity for result, and dispatchResult delivers a result to the key's callbacks.
 */
public final class ActivityResultRegistry {
    public final LinkedHashMap keyToLifecycleContainers = new LinkedHashMap();
    public final Map<String, Integer> keyToRequestCode = new HashMap<>();
    public final ArrayList<String> pendingKeys = new ArrayList<>();
    private final Map<Integer, String> requestCodeToKey = new HashMap<>();
    private final Activity activity;
    private int nextRequestCode = 0x10000;

    public ActivityResultRegistry(Activity activity) {
        this.activity = activity;
    }

    public void registerKey(String key) {
        if (!keyToRequestCode.containsKey(key)) {
            keyToRequestCode.put(key, nextRequestCode);
            requestCodeToKey.put(nextRequestCode++, key);
        }
    }

    public void onLaunch(int requestCode, ActivityResultContracts.StartActivityForResult contract, Object input) {
        activity.startActivityForResult(contract.createIntent(input), requestCode);
    }

    /** Hands a result to the callbacks of the key that launched it; false when no key did. */
    public boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        String key = requestCodeToKey.get(requestCode);
        if (key == null) {
            return false;
        }
        pendingKeys.remove(key);
        LifecycleContainer container = (LifecycleContainer) keyToLifecycleContainers.get(key);
        for (Object item : container.observers) {
            KeyObserver observer = (KeyObserver) item;
            observer.callback.onActivityResult(observer.contract.parseResult(resultCode, data));
        }
        return true;
    }

    /** A lifecycle and the observers registered on it for a key. */
    public static final class LifecycleContainer {
        public final LifecycleRegistry lifecycle;
        public final ArrayList observers = new ArrayList();

        public LifecycleContainer(LifecycleRegistry lifecycle) {
            this.lifecycle = lifecycle;
        }
    }

    /** The observer that a key registers: its callback and the contract that reads its result. */
    public static final class KeyObserver implements LifecycleObserver {
        public final ActivityResultRegistry registry;
        public final String key;
        public final ActivityResultCallback callback;
        public final ActivityResultContracts.StartActivityForResult contract;

        public KeyObserver(ActivityResultRegistry registry, String key, ActivityResultCallback callback,
                ActivityResultContracts.StartActivityForResult contract) {
            this.registry = registry;
            this.key = key;
            this.callback = callback;
            this.contract = contract;
        }
    }
}
