package S4;

/** Stand-in for Flutter's EventSink (shrunk name): the UI side's end of an event channel. */
public interface g {
    void success(Object event);
}
