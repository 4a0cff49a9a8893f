/*
 * One ServiceConnection class serves three kinds of target, and the int type given at construction
 * picks which one. Type 0 expects a MainActivity, type 1 a SessionLifecycleClient, and any other
 * value a ServiceConnectionHost. Both callbacks switch on the same type and cast target to match,
 * so a type paired with the wrong target fails with ClassCastException on the first callback. Type
 * 0 publishes an IVPNService on the activity's service field, which VpnMethodHandler's VPNStop
 * reads. Type 1 sets or clears the client's Messenger and flushes queued messages. Other types
 * post tasks to the host's handler.
 */
package com.galnenex.net;

import com.google.firebase.sessions.SessionLifecycleClient;

import sessionconnect.SessionConnectCallback;

import binding.ServiceConnectionHost;
import binding.ServiceConnectionTask;
import binding.ServiceDisconnectTask;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Messenger;
import android.util.Log;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.ArrayList;

public final class ServiceConnectionImpl implements ServiceConnection {
    /**
     * Picks the branch in both callbacks. Only 0 and 1 are special; every other value, such as 2
     * or -1, takes the default branch.
     */
    public final int type;
    public final Object target;

    public ServiceConnectionImpl(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        switch (this.type) {
            case 0:
                IVPNService vpnService = null;
                // A null binder leaves service null. When the service runs in this process,
                // queryLocalInterface returns the VpnServiceBinder itself. Otherwise calls go
                // through a VpnServiceProxy that wraps the binder.
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface("com.galnenex.net.IVPNService");
                    if (localInterface != null && (localInterface instanceof IVPNService)) {
                        vpnService = (IVPNService) localInterface;
                    } else {
                        VpnServiceProxy proxy = new VpnServiceProxy();
                        vpnService = proxy;
                        proxy.binder = binder;
                    }
                }
                ((MainActivity) target).service = vpnService;
                LogUtil.log("onServiceConnected called, set myVPNServiceAIDL");
                return;
            case 1:
                // The size is logged before drainTo below empties the queue, so it counts the
                // messages about to be handed on.
                Log.d("SessionLifecycleClient", "Connected to SessionLifecycleService. Queue size " + ((SessionLifecycleClient) target).pendingQueue.size());
                ((SessionLifecycleClient) target).messenger = new Messenger(binder);
                // Messages queued while disconnected are drained into a list and handed to
                // SessionConnectCallback, launched on the client's background dispatcher. drainTo
                // empties the queue, so each message is passed on once.
                ArrayList pendingMessages = new ArrayList();
                ((SessionLifecycleClient) target).pendingQueue.drainTo(pendingMessages);
                // launch returns at once, so onServiceConnected does not wait while
                // SessionConnectCallback handles the drained messages.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(((SessionLifecycleClient) target).backgroundDispatcher), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SessionConnectCallback((SessionLifecycleClient) target, pendingMessages, null));
                return;
            default:
                ServiceConnectionHost serviceConnectionHost = (ServiceConnectionHost) target;
                serviceConnectionHost.logger.log("ServiceConnectionImpl.onServiceConnected(%s)", componentName);
                // The binder is not used here; ServiceConnectionTask receives this connection and
                // the binder and runs later on the host's handler.
                serviceConnectionHost.getHandler().post(new ServiceConnectionTask(this, binder));
                return;
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        switch (this.type) {
            // Clearing the field makes a later VPNStop log and skip instead of calling through a
            // binder whose service is gone.
            case 0:
                ((MainActivity) target).service = null;
                LogUtil.log("onServiceDisconnected called, set myVPNServiceAIDL to null");
                return;
            case 1:
                Log.d("SessionLifecycleClient", "Disconnected from SessionLifecycleService");
                ((SessionLifecycleClient) target).messenger = null;
                return;
            default:
                ServiceConnectionHost serviceConnectionHost = (ServiceConnectionHost) target;
                serviceConnectionHost.logger.log("ServiceConnectionImpl.onServiceDisconnected(%s)", componentName);
                // The default branch defers the work to the host's handler, the same way as on
                // connect.
                serviceConnectionHost.getHandler().post(new ServiceDisconnectTask(1, this));
                return;
        }
    }
}
