package coroutine;

import sessionhost.SessionHost;

import java.util.concurrent.Executor;

/** Stand-in for the coroutine scope helpers: a scope is the host's Executor; launch runs a block on it. */
public final class SessionLifecycleUtil {
    public static Executor createScope(SessionHost host) {
        return host.executor;
    }

    public static void launch(Executor scope, Runnable block) {
        scope.execute(block);
    }
}
