package io.flutter.embedding.android;

/** Stand-in for the Flutter embedding's FlutterFragment: it knows whether its engine came from the host. */
public final class FlutterFragment {
    private final boolean flutterEngineInjected;

    public FlutterFragment(boolean flutterEngineInjected) {
        this.flutterEngineInjected = flutterEngineInjected;
    }

    /** Whether the host handed the engine in (a cached engine); false when the activity made it. */
    public boolean isFlutterEngineInjected() {
        return flutterEngineInjected;
    }
}
