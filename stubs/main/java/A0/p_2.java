package A0;

/** Stand-in for Flutter's EventChannel (shrunk name): made on a messenger and a name; k0 sets its stream handler. */
public final class p_2 {
    private final I4.c.Messenger messenger;
    private final String name;

    public p_2(I4.c.Messenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void k0(StreamHandler handler) {
        messenger.setHandler(name, handler);
    }

    public interface StreamHandler {
        void onListen(Object arguments, S4.g sink);

        void onCancel(Object arguments);
    }
}
