package sessionconnect;

import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import sessions.SessionLifecycleClient;

import java.util.List;

/** Stand-in for the coroutine block that sends the queued messages through the client's messenger. */
public final class SessionConnectCallback implements Runnable {
    private final SessionLifecycleClient client;
    private final List messages;

    public SessionConnectCallback(SessionLifecycleClient client, List messages, Object continuation) {
        this.client = client;
        this.messages = messages;
    }

    @Override
    public void run() {
        for (Object message : messages) {
            try {
                client.messenger.send((Message) message);
            } catch (RemoteException exception) {
                Log.w("SessionLifecycleClient", "Unable to deliver message", exception);
            }
        }
    }
}
