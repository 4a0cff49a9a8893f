package A4;

/** Stand-in for a shrunk library singleton that MainActivity keeps as its dispatcher; nothing calls it. */
public final class a_2 {
    public static final a_2 a = new a_2();
}
