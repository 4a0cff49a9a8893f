package e;

import activityresult.ActivityResult;

import android.content.Intent;

/** Stand-in for AndroidX's StartActivityForResult contract (shrunk name): a makes the Intent, b reads the result. */
public final class g {
    public final int kind;

    public g(int kind) {
        this.kind = kind;
    }

    public Intent a(Object input) {
        return (Intent) input;
    }

    public ActivityResult b(int resultCode, Intent data) {
        return new ActivityResult(resultCode, data);
    }
}
