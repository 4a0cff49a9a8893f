package H0;

import channelhandler.MethodChannelHandler;

/** Stand-in for Flutter's MethodChannel (shrunk name). */
public final class X_2 {
    private final I4.c.Messenger messenger;
    private final String name;

    public X_2(I4.c.Messenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void E(MethodChannelHandler handler) {
        messenger.setHandler(name, handler);
    }
}
