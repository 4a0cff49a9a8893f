package b;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for AndroidX's ActivityResultRegistry (shrunk name): d registers a key under a request
 * code, launch starts the activity for result, and a delivers a result to the key's callbacks.
 */
public final class l_2 {
    public final LinkedHashMap c = new LinkedHashMap();
    public final Map<String, Integer> keyToRequestCode = new HashMap<>();
    public final ArrayList<String> pendingKeys = new ArrayList<>();
    private final Map<Integer, String> requestCodeToKey = new HashMap<>();
    private final Activity activity;
    private int nextRequestCode = 0x10000;

    public l_2(Activity activity) {
        this.activity = activity;
    }

    public void d(String key) {
        if (!keyToRequestCode.containsKey(key)) {
            keyToRequestCode.put(key, nextRequestCode);
            requestCodeToKey.put(nextRequestCode++, key);
        }
    }

    public void launch(int requestCode, e.g contract, Object input) {
        activity.startActivityForResult(contract.a(input), requestCode);
    }

    /** Hands a result to the callbacks of the key that launched it; false when no key did. */
    public boolean a(int requestCode, int resultCode, Intent data) {
        String key = requestCodeToKey.get(requestCode);
        if (key == null) {
            return false;
        }
        pendingKeys.remove(key);
        d.e_2 container = (d.e_2) c.get(key);
        for (Object item : container.b) {
            d.c observer = (d.c) item;
            observer.callback.onActivityResult(observer.contract.b(resultCode, data));
        }
        return true;
    }
}
