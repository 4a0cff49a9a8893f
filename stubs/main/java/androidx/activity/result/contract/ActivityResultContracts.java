package androidx.activity.result.contract;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

/** Stand-in for AndroidX's ActivityResultContracts. */
public final class ActivityResultContracts {
    /** Starts an activity for its result: createIntent makes the Intent, parseResult reads the result. */
    public static final class StartActivityForResult {
        public Intent createIntent(Object input) {
            return (Intent) input;
        }

        public ActivityResult parseResult(int resultCode, Intent data) {
            return new ActivityResult(resultCode, data);
        }
    }
}
