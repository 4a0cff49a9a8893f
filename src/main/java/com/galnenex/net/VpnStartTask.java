package com.galnenex.net;

import bridge.Bridge;

import java.util.Map;

/**
 * Starts the tunnel on whatever thread runs this task. It then builds and establishes the
 * VpnService interface and hands its file descriptor to Bridge.
 */
public final class VpnStartTask implements Runnable {
    public final RocketVpn001Service service;
    public final String flag;
    public final String city;
    public final Map params;

    public VpnStartTask(RocketVpn001Service service, String city, String flag, Map params) {
        this.service = service;
        this.city = city;
        this.flag = flag;
        this.params = params;
    }

    @Override
    public final void run() {
        var tunnelStarter = new TunnelStarter();
        LogUtil.log("vpn start command: city=%s", this.city, this.flag);
        VPNStartArgs startArgs;
        // If building the args or starting the tunnel fails, any tunnel marked in vpnThread is
        // stopped and cleared. The service then leaves the foreground and stops itself, and
        // nothing below runs.
        try {
            startArgs = service.buildStartArgs(params);
            // The DNS server reported by the tunnel replaces the one in startArgs and is the one
            // the interface uses.
            var dns = TunnelStarter.startTunnel(startArgs);
            startArgs.setDns(dns);
        } catch (Exception exception) {
            LogUtil.log("Failed to start VPN: %s", exception.getMessage());
            exception.printStackTrace();
            var vpnThread = service.vpnThread;
            if (vpnThread.get() != null) {
                Bridge.vpnStopTunnel();
                vpnThread.set(null);
            }
            service.stopForeground(true);
            service.stopSelf();
            return;
        }
        var routeSettings = (Map<String, Object>) params.get("route_settings");

        var builder = service.new Builder();
        builder.addDnsServer(startArgs.getDns());
        // 将所有流量发到虚拟网卡
        builder.addRoute("0.0.0.0", 0);
        // 在虚拟网卡上使用10.7.7.2地址
        builder.addAddress("10.7.7.2", 24);
        builder.setMtu(startArgs.getMtu());
        // 添加一个在通知栏里显示的session name
        builder.setSession("RockVPN").setConfigureIntent(service.contentIntent);

        // 根据路由模式使用不同的方法设置VPN路由
        var routeMode = (String) routeSettings.get("route_mode");
        // In "app" mode only the packages switched on in app_tunnel_switch use the tunnel. In any
        // other mode every app does, except this app and bypassPackages. A Builder rejects mixing
        // allowed and disallowed lists, hence the two branches. Package names that are not
        // installed throw and are skipped. An empty allowed list would let every app in, so with
        // none allowed the interface is not established.
        var allowedCount = 0;
        if (routeMode.equals("app")) {
            var tunnelSwitches = (Map<String, Boolean>) routeSettings.get("app_tunnel_switch");
            for (var packageName : tunnelSwitches.keySet()) {
                var tunnel = tunnelSwitches.get(packageName);
                if (tunnel) {
                    try {
                        builder.addAllowedApplication(packageName);
                        allowedCount++;
                    } catch (Exception ignored) {
                    }
                }
            }
        } else {
            try {
                builder.addDisallowedApplication(service.getPackageName());
            } catch (Exception ignored) {
            }
            for (var packageName : service.bypassPackages) {
                try {
                    builder.addDisallowedApplication(packageName);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }

        // establish returns null without VPN consent, e.g. once it is revoked. Then, as with no
        // app allowed, the started tunnel is stopped and the service stops. detachFd hands
        // ownership of the descriptor to the caller. The ParcelFileDescriptor no longer closes it.
        var tun = routeMode.equals("app") && allowedCount == 0 ? null : builder.establish();
        if (tun == null) {
            LogUtil.log("Failed to start VPN: %s", "no VPN interface");
            Bridge.vpnStopTunnel();
            service.stopForeground(true);
            service.stopSelf();
            return;
        }
        var tunFd = tun.detachFd();

        // 标记VPN状态
        service.vpnThread.set(tunnelStarter);
        Bridge.vpnStartAsyncWithFd(tunFd);
    }
}
