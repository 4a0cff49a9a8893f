package com.galnenex.net;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import bridge.Bridge;

/**
 * In-process binder for the VPN service. Attaching under "com.galnenex.net.IVPNService" is what lets
 * queryLocalInterface in ServiceConnectionImpl return this object directly.
 */
public final class VpnServiceBinder extends Binder implements IVPNService {
    public final RocketVpn001Service vpnService;
    public static final int SERVICE_TYPE = 0;

    public VpnServiceBinder(RocketVpn001Service service) {
        super();
        vpnService = service;
        attachInterface(this, "com.galnenex.net.IVPNService");
    }

    /**
     * Stops the tunnel only if one is marked as running. It always leaves the foreground and stops
     * the service.
     */
    @Override
    public final void stopVpn() {
        var service = this.vpnService;
        var vpnThread = service.vpnThread;
        if (vpnThread.get() != null) {
            Bridge.vpnStopTunnel();
            vpnThread.set(null);
        }
        service.stopForeground(true);
        service.stopSelf();
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, 
                                  Parcel data, 
                                  Parcel reply, 
                                  int flags) throws RemoteException {
        // Only user call codes carry the interface token. System codes such as
        // INTERFACE_TRANSACTION skip the check.
        if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
            data.enforceInterface("com.galnenex.net.IVPNService");
        }
        switch (code) {
            // FIRST_CALL_TRANSACTION is the only remote method and maps to stopVpn.
            // writeNoException lets the calling side read a clean reply.
            case FIRST_CALL_TRANSACTION:
                stopVpn();
                reply.writeNoException();
                return true;
            case INTERFACE_TRANSACTION:
                reply.writeString("com.galnenex.net.IVPNService");
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
