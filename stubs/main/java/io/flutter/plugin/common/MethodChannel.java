/*
 * Registers its handler under the channel name on the messenger, replacing any earlier one; a null
 * handler throws here, where Flutter's channel clears it.
 */
package io.flutter.plugin.common;

/** Stand-in for Flutter's MethodChannel. */
public final class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setHandler(name, handler);
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /** The reply to one call from the UI side. */
    public interface Result {
        void success(Object result);

        void error(String code, String message, Object details);
    }
}
