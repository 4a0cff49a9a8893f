package com.google.firebase.sessions;

import android.os.Message;
import android.os.Messenger;

import kotlin.coroutines.CoroutineContext;

import java.util.concurrent.LinkedBlockingDeque;

/** Stand-in for Firebase sessions' SessionLifecycleClient: its queue, its messenger and its background dispatcher. */
public class SessionLifecycleClient {
    public final LinkedBlockingDeque<Message> pendingQueue = new LinkedBlockingDeque<>();
    public Messenger messenger;
    public final CoroutineContext backgroundDispatcher;

    public SessionLifecycleClient(CoroutineContext backgroundDispatcher) {
        this.backgroundDispatcher = backgroundDispatcher;
    }
}
