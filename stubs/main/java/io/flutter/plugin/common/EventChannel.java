package io.flutter.plugin.common;

/** Stand-in for Flutter's EventChannel: made on a messenger and a name, with a stream handler. */
public final class EventChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        messenger.setHandler(name, handler);
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink sink);

        void onCancel(Object arguments);
    }

    /** The UI side's end of an event channel. */
    public interface EventSink {
        void success(Object event);
    }
}
