package I4;

import channelcall.MethodCall;
import channelhandler.MethodChannelHandler;
import channelresult.MethodResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Flutter engine (shrunk name): no Dart VM runs. Its executor's messenger (c.x)
 * routes channel traffic by name between the host, which plays the Dart UI, and the app's handlers.
 */
public final class c {
    public final Executor c = new Executor();
    /** Whether the host handed this engine in (a cached engine); false when the activity made it. */
    public boolean g;

    public static final class Executor {
        public final Messenger x = new Messenger();
    }

    public static final class Messenger {
        private final Map<String, Object> handlers = new ConcurrentHashMap<>();

        public void setHandler(String channel, Object handler) {
            handlers.put(channel, handler);
        }

        /** A method call from the UI side; the reply reaches result. */
        public void invoke(String channel, String method, Object arguments, MethodResult result) {
            ((MethodChannelHandler) handlers.get(channel)).onMethodCall(new MethodCall(method, arguments), result);
        }

        /** The UI side starts listening on an event channel; events reach sink. */
        public void listen(String channel, Object arguments, S4.g sink) {
            ((A0.p_2.StreamHandler) handlers.get(channel)).onListen(arguments, sink);
        }

        public void cancel(String channel, Object arguments) {
            ((A0.p_2.StreamHandler) handlers.get(channel)).onCancel(arguments);
        }
    }
}
