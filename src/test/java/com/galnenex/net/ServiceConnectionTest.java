/*
 * Robolectric tests of ServiceConnectionImpl built two ways. With 1 and a session lifecycle
 * client, connecting flushes the client's queued messages to the new messenger. With 2 and a
 * ServiceConnectionHost, the host takes the binder on its handler and logs each callback.
 */
package com.galnenex.net;

import android.content.ComponentName;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import binding.ServiceConnectionHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import com.google.firebase.sessions.SessionLifecycleClient;

import kotlinx.coroutines.Dispatchers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** ServiceConnectionImpl's other callers: a session lifecycle client and a connection host. */
@RunWith(RobolectricTestRunner.class)
public class ServiceConnectionTest {
    /**
     * The component name is only passed through and shows up in the host's log lines.
     */
    private final ComponentName name = new ComponentName("com.galnenex.net", "Service");

    @Test
    public void aSessionClientSendsItsQueueOnceConnected() {
        List<Integer> received = new ArrayList<>();
        // Acts as the service side: a handler on the main looper records each delivered message's
        // what value.
        Messenger service = new Messenger(new Handler(Looper.getMainLooper(), message -> received.add(message.what)));
        // The Unconfined dispatcher starts coroutine work on the calling thread instead of
        // queueing it elsewhere.
        SessionLifecycleClient client = new SessionLifecycleClient(Dispatchers.getUnconfined());
        client.pendingQueue.add(Message.obtain(null, 1));
        client.pendingQueue.add(Message.obtain(null, 2));
        ServiceConnectionImpl connection = new ServiceConnectionImpl(1, client);

        connection.onServiceConnected(name, service.getBinder());
        // Delivery goes through the main looper, so it has to be idled before the received list is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1, 2), received);
        assertEquals(0, client.pendingQueue.size());
        // Connecting wraps exactly the given binder in the client's messenger, and disconnecting
        // clears it to null.
        assertSame(service.getBinder(), client.messenger.getBinder());

        connection.onServiceDisconnected(name);
        assertNull(client.messenger);
    }

    @Test
    public void aHostGetsTheBinderOnItsHandlerAndGivesItBack() {
        ServiceConnectionHost host = new ServiceConnectionHost(new Handler(Looper.getMainLooper()));
        ServiceConnectionImpl connection = new ServiceConnectionImpl(2, host);
        Binder binder = new Binder();

        connection.onServiceConnected(name, binder);
        // Still null straight after the callback, because the host stores the binder only when its
        // handler runs.
        assertNull("the work runs on the host's handler", host.binder);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(binder, host.binder);

        connection.onServiceDisconnected(name);
        // Clearing on disconnect also waits for the handler, hence the second idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(host.binder);
        List<String> logged = new ArrayList<>();
        ShadowLog.getLogsForTag("ServiceConnectionHost").forEach(item -> logged.add(item.msg));
        // One line per callback under tag ServiceConnectionHost, naming the callback and the
        // component.
        assertEquals(List.of("ServiceConnectionImpl.onServiceConnected(" + name + ")",
                "ServiceConnectionImpl.onServiceDisconnected(" + name + ")"), logged);
    }
}
