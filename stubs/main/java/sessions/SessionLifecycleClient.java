package sessions;

import android.os.Message;
import android.os.Messenger;

import sessionhost.SessionHost;

import java.util.concurrent.LinkedBlockingDeque;

/** Stand-in for Firebase sessions' SessionLifecycleClient: its queue, its messenger and its host. */
public class SessionLifecycleClient {
    public final LinkedBlockingDeque<Message> pendingQueue = new LinkedBlockingDeque<>();
    public Messenger messenger;
    public final SessionHost host;

    public SessionLifecycleClient(SessionHost host) {
        this.host = host;
    }
}
