package H4;

/** Stand-in for FlutterActivity's delegate (shrunk name): o0 is the engine it runs. */
public final class k_2 {
    public final I4.c o0;

    public k_2(I4.c engine) {
        this.o0 = engine;
    }
}
