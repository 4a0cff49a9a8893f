package binding;

import com.galnenex.net.ServiceConnectionImpl;

/** Stand-in for the disconnect work that the host's handler runs (kind 1): it takes the binder back. */
public final class ServiceDisconnectTask implements Runnable {
    private final int kind;
    private final ServiceConnectionImpl connection;

    public ServiceDisconnectTask(int kind, ServiceConnectionImpl connection) {
        this.kind = kind;
        this.connection = connection;
    }

    @Override
    public void run() {
        ((ServiceConnectionHost) connection.target).binder = null;
    }
}
