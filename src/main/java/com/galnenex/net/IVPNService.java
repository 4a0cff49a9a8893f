/*
 * Binder interface whose single remote call asks the VPN service to stop.
 */
package com.galnenex.net;

import android.os.IInterface;
import android.os.RemoteException;

public interface IVPNService extends IInterface {
    void stopVpn() throws RemoteException;
}
