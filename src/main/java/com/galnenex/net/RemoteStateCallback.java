package com.galnenex.net;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteStateCallback extends IInterface {
    void onUpdate() throws RemoteException;
}
