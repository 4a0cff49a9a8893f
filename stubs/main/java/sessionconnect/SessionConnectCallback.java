/*
 * Sends each queued message in list order through the client's messenger, logging and skipping any
 * whose delivery throws RemoteException, then returns Unit without suspending.
 */
package sessionconnect;

import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.google.firebase.sessions.SessionLifecycleClient;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.List;

/** Stand-in for the coroutine block that sends the queued messages through the client's messenger. */
public final class SessionConnectCallback implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final SessionLifecycleClient client;
    private final List messages;

    public SessionConnectCallback(SessionLifecycleClient client, List messages, Continuation<? super Unit> continuation) {
        this.client = client;
        this.messages = messages;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        for (Object message : messages) {
            try {
                client.messenger.send((Message) message);
            } catch (RemoteException exception) {
                Log.w("SessionLifecycleClient", "Unable to deliver message", exception);
            }
        }
        return Unit.INSTANCE;
    }
}
