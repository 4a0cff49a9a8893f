package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for AndroidX's LifecycleRegistry (shrunk name): c is the current state. */
public final class u_2 {
    public m_2 c = m_2.INITIALIZED;
    public final List<Object> observers = new ArrayList<>();

    public void a(Object observer) {
        observers.add(observer);
    }
}
