package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for AndroidX's LifecycleRegistry (the real one needs AndroidX's task executor): it holds the current state. */
public final class LifecycleRegistry extends Lifecycle {
    private State state = State.INITIALIZED;
    private final List<LifecycleObserver> observers = new ArrayList<>();

    @Override
    public State getCurrentState() {
        return state;
    }

    public void setCurrentState(State state) {
        this.state = state;
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        observers.add(observer);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }
}
