/*
 * Client side of IVPNService: stopVpn writes the interface token into a parcel and sends
 * FIRST_CALL_TRANSACTION over the held binder.
 */
package com.galnenex.net;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Calls a VPN service that lives in another process through its binder. */
public final class VpnServiceProxy implements IVPNService {
    /**
     * Must be set before stopVpn or asBinder is called, since both read it directly.
     */
    public IBinder binder;

    @Override
    public void stopVpn() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.galnenex.net.IVPNService");
            binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            // Rethrows any exception the remote side wrote into the reply.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
