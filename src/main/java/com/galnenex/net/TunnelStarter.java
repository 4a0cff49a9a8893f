/*
 * Starts the tunnel through Bridge using the args as JSON and parses the JSON reply. It throws
 * TunnelException on a nonzero error_code and otherwise returns the reply's dns value.
 */
package com.galnenex.net;

import bridge.Bridge;

import com.google.gson.Gson;

import tunnelerror.TunnelException;

import java.util.Map;

public final class TunnelStarter {
    public static String startTunnel(VPNStartArgs startArgs) throws TunnelException {
        var message = Bridge.vpnStartTunnel(startArgs.toJson());
        var response = new Gson().fromJson(message, Map.class);
        if (((Double) response.get("error_code")).intValue() != 0) {
            throw new TunnelException("VPN start failed");
        }
        return (String) response.get("dns");
    }
}
