package d;

import java.util.ArrayList;

/** Stand-in for AndroidX's LifecycleContainer (shrunk name): a lifecycle and its observers. */
public final class e_2 {
    public final androidx.lifecycle.u_2 a;
    public final ArrayList b = new ArrayList();

    public e_2(androidx.lifecycle.u_2 lifecycle) {
        this.a = lifecycle;
    }
}
