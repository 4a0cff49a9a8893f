package sessionhost;

import java.util.concurrent.Executor;

/** Stand-in for the coroutine context that a SessionLifecycleClient works on: an Executor. */
public class SessionHost {
    public final Executor executor;

    public SessionHost(Executor executor) {
        this.executor = executor;
    }
}
