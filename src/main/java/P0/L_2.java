package P0;

import com.galnenex.net.MainActivity;

/** A stream handler; kind 24 keeps the ping channel's sink on the MainActivity while the UI listens. */
public final class L_2 implements A0.p_2.StreamHandler {
    public final int kind;
    public final Object target;

    public L_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onListen(Object arguments, S4.g sink) {
        if (kind == 24) {
            ((MainActivity) target).pendingRequest = sink;
        }
    }

    @Override
    public void onCancel(Object arguments) {
        if (kind == 24) {
            ((MainActivity) target).pendingRequest = null;
        }
    }
}
