package binding;

import android.os.IBinder;

import com.galnenex.net.ServiceConnectionImpl;

/** Stand-in for the connection work that the host's handler runs: it hands the host its binder. */
public final class ServiceConnectionTask implements Runnable {
    private final ServiceConnectionImpl connection;
    private final IBinder binder;

    public ServiceConnectionTask(ServiceConnectionImpl connection, IBinder binder) {
        this.connection = connection;
        this.binder = binder;
    }

    @Override
    public void run() {
        ((ServiceConnectionHost) connection.target).binder = binder;
    }
}
