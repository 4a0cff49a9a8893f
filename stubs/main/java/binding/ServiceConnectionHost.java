package binding;

import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

/** Stand-in for a Play services connection host: it logs, owns a handler and holds the bound binder. */
public class ServiceConnectionHost {
    public final Logger logger = new Logger();
    private final Handler handler;
    public volatile IBinder binder;

    public ServiceConnectionHost(Handler handler) {
        this.handler = handler;
    }

    public Handler getHandler() {
        return handler;
    }

    public static final class Logger {
        public void log(String format, Object... args) {
            Log.d("ServiceConnectionHost", String.format(format, args));
        }
    }
}
