package io.flutter.plugin.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for Flutter's BinaryMessenger: it routes channel traffic by channel name. */
public final class BinaryMessenger {
    private final Map<String, Object> handlers = new ConcurrentHashMap<>();

    public void setHandler(String channel, Object handler) {
        handlers.put(channel, handler);
    }

    /** A method call from the UI side; the reply reaches result. */
    public void invoke(String channel, String method, Object arguments, MethodChannel.Result result) {
        ((MethodChannel.MethodCallHandler) handlers.get(channel)).onMethodCall(new MethodCall(method, arguments), result);
    }

    /** The UI side starts listening on an event channel; events reach sink. */
    public void listen(String channel, Object arguments, EventChannel.EventSink sink) {
        ((EventChannel.StreamHandler) handlers.get(channel)).onListen(arguments, sink);
    }

    public void cancel(String channel, Object arguments) {
        ((EventChannel.StreamHandler) handlers.get(channel)).onCancel(arguments);
    }
}
