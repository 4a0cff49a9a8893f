/*
 * Robolectric tests of the VPN flow driven through Phone: consent through vpnSetup, and VPNStart
 * building the interface and passing JSON args to Bridge. They also cover VPNStop and service
 * destruction ending the tunnel, a restart from stored args, and a stop through VpnServiceProxy.
 * Bridge and VpnBuilderShadow are reached through static members, so their state outlives each
 * Phone.
 */
package com.galnenex.net;

import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.Parcel;

import bridge.Bridge;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import host.Phone;
import host.VpnBuilderShadow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowVpnService;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** VPN consent, start and stop, through MainActivity, RocketVpn001Service and the tunnel core stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VpnTest {
    private static final String FLAG = "<svg xmlns='http://www.w3.org/2000/svg' width='30' height='20'>"
            + "<rect width='30' height='20' fill='red'/></svg>";

    private static Map<String, Object> start(String routeMode, List<String> servers, Map<String, Boolean> apps) {
        Map<String, Object> args = Map.of("city", "Tokyo", "flag", FLAG, "token", "t<=&", "servers", servers,
                "backup_servers", List.of("b1"), "is_debug", true,
                "report_api", Map.of("endpoint", "http://127.0.0.1:9", "headers", Map.of("k", "v")),
                "route_settings", Map.of("route_mode", routeMode, "dns", "1.1.1.1", "app_tunnel_switch", apps));
        // Default Gson escapes the token's <, = and & here, so the app has to decode them before
        // passing them on.
        return Map.of("args", new Gson().toJson(args));
    }

    @Before
    public void consent() {
        // the user allowed the VPN on an earlier vpnSetup
        ShadowVpnService.setPrepareResult(null);
    }

    @After
    public void stopTunnel() {
        // Runs after every test, passing or not, so no tunnel or recorded interface leaks into the
        // next one.
        Bridge.vpnStopTunnel();
        VpnBuilderShadow.reset();
    }

    @Test
    public void vpnSetupAsksForConsentOnce() {
        // A non-null prepare result means consent is still needed, so vpnSetup opens the consent
        // screen.
        ShadowVpnService.setPrepareResult(new Intent());
        Phone phone = new Phone(true);
        Phone.Reply denied = phone.call("vpnSetup", null);
        // The reply stays pending until the user answers the screen.
        assertFalse(denied.done);
        phone.answerConsent(false);
        assertEquals("setupVPN error", denied.errorCode);
        assertEquals("no vpn permission", denied.errorMessage);
        // answerConsent(true) set the prepare result to null, so this call and the next are
        // answered ok.
        Phone.Reply allowed = phone.call("vpnSetup", null);
        phone.answerConsent(true);
        assertEquals("ok", allowed.value);
        Phone.Reply held = phone.call("vpnSetup", null);
        assertEquals("ok", held.value);
        // Consent screens are started for a result, so none of them may appear among plain
        // activity starts.
        assertTrue(phone.happened.toString(), phone.happened.stream().noneMatch(h -> h.startsWith("activity started")));
    }

    @Test
    public void vpnStartEstablishesTheTunnelAndVpnStopEndsIt() {
        Phone phone = new Phone(true);
        // VPNStart answers 0; policy mode is used with no app switches.
        assertEquals(0, phone.call("VPNStart", start("policy", List.of("s1"), Map.of())).value);

        Notification notification = shadowOf(phone.service).getLastForegroundNotification();
        // The notification title carries the city from the start args, on channel VPN Service,
        // marked ongoing.
        assertEquals("VPN已连接到Tokyo", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("VPN Service", notification.getChannelId());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // lastArgs is the JSON most recently handed to Bridge by the service.
        JsonObject args = JsonParser.parseString(Bridge.lastArgs).getAsJsonObject();
        assertEquals("t<=&", args.get("token").getAsString());
        // The raw-string check shows the app writes the token unescaped, unlike the escaped form
        // it received.
        assertTrue(Bridge.lastArgs.contains("\"token\":\"t<=&\""));
        assertEquals("[\"s1\"]", args.get("servers").toString());
        assertEquals("[\"b1\"]", args.get("backup_servers").toString());
        // Both directories are derived from the service's files dir: files/vpn as the work dir and
        // files/vpn/log as the log dir.
        String files = phone.service.getFilesDir().getAbsolutePath();
        assertEquals(files + "/vpn", args.get("work_dir").getAsString());
        assertEquals(files + "/vpn/log", args.get("log_dir").getAsString());
        assertEquals("{\"endpoint\":\"http://127.0.0.1:9\",\"headers\":{\"k\":\"v\"}}", args.get("report_api").toString());
        assertEquals("1.1.1.1", args.get("dns").getAsString());
        assertTrue(args.get("is_debug").getAsBoolean());
        // The two data files are checked only by the file name at the end of the path.
        assertTrue(args.get("ip_country_region_file").getAsString().endsWith("/libip_country_cn.so"));
        assertTrue(args.get("speed_domain_set_file").getAsString().endsWith("/libcndomain.so"));
        // Policy mode adds this DNS list; the app-mode test checks that it is left out there.
        assertEquals("223.5.5.5,114.114.114.114", args.get("fast_domain_dns_list").getAsString());

        // The built interface has one address, a route covering all of IPv4, the DNS from route
        // settings and MTU 1500. The app's own package is disallowed, so its traffic bypasses the
        // tunnel.
        VpnBuilderShadow tun = VpnBuilderShadow.established;
        assertEquals(List.of("10.7.7.2/24"), tun.addresses);
        assertEquals(List.of("0.0.0.0/0"), tun.routes);
        assertEquals(List.of("1.1.1.1"), tun.dnsServers);
        assertEquals(1500, tun.mtu);
        assertEquals("RockVPN", tun.session);
        assertEquals(List.of("com.galnenex.net"), tun.disallowed);
        // DD reports Bridge state; running true with an fd other than -1 means the tunnel is up.
        String state = (String) phone.call("DD", null).value;
        assertTrue(state, state.contains("\"running\":true") && !state.contains("\"fd\":-1"));

        // Clearing the record first lets the null check below show that the second start built
        // nothing.
        VpnBuilderShadow.reset();
        phone.call("VPNStart", start("policy", List.of("s1"), Map.of()));
        assertNull("a second start while the tunnel runs is ignored", VpnBuilderShadow.established);

        // VPNStop answers 0, Bridge reports not running, and the service leaves the foreground and
        // stops itself.
        assertEquals(0, phone.call("VPNStop", null).value);
        assertTrue(Bridge.getD().contains("\"running\":false"));
        assertTrue(phone.happened.containsAll(List.of("service left the foreground", "service stopped itself")));
    }

    @Test
    public void appModeAllowsOnlyTheInstalledAppsSwitchedOn() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.browser";
        Phone phone = new Phone(true);
        shadowOf(phone.activity.getPackageManager()).installPackage(installed);
        phone.call("VPNStart", start("app", List.of("s1"),
                Map.of("com.example.browser", true, "com.tencent.mm", true, "com.galnenex.net", false)));
        assertEquals(List.of("com.example.browser"), VpnBuilderShadow.established.allowed);
        assertEquals(List.of(), VpnBuilderShadow.established.disallowed);
        assertFalse(Bridge.lastArgs.contains("fast_domain_dns_list"));

        phone.call("VPNStop", null);
        VpnBuilderShadow.reset();
        // When no switched-on app is installed, no interface is built and the tunnel stays
        // stopped.
        phone.call("VPNStart", start("app", List.of("s1"), Map.of("com.tencent.mm", true)));
        assertNull("no installed app switched on, no interface", VpnBuilderShadow.established);
        assertTrue(Bridge.getD().contains("\"running\":false"));
    }

    @Test
    public void aStartWithNoServerOrNoConsentStopsTheService() {
        Phone phone = new Phone(true);
        // An empty server list makes the service leave the foreground and stop itself without
        // building an interface.
        phone.call("VPNStart", start("global", List.of(), Map.of()));
        ShadowService service = shadowOf(phone.service);
        assertTrue(service.isForegroundStopped());
        assertTrue(phone.happened.contains("service stopped itself"));
        assertNull(VpnBuilderShadow.established);
        assertTrue(Bridge.getD().contains("\"running\":false"));

        // A non-null prepare result makes consent look revoked for the new Phone's start, which
        // ends the same way.
        ShadowVpnService.setPrepareResult(new Intent());
        Phone revoked = new Phone(true);
        revoked.call("VPNStart", start("global", List.of("s1"), Map.of()));
        assertTrue(shadowOf(revoked.service).isForegroundStopped());
        assertTrue(revoked.happened.contains("service stopped itself"));
        assertTrue(Bridge.getD().contains("\"running\":false"));
    }

    @Test
    public void aRestartRunsOnTheStoredArgs() {
        Phone phone = new Phone(true);
        // A start with a null intent, as the system delivers when it restarts a service; with no
        // stored args nothing runs.
        phone.serviceController.withIntent(null).startCommand(0, 1);
        phone.settle();
        assertNull("nothing stored, nothing started", VpnBuilderShadow.established);

        phone.call("VPNStart", start("global", List.of("s1"), Map.of()));
        phone.call("VPNStop", null);
        VpnBuilderShadow.reset();
        // The args stored by the earlier start outlive that Phone, so a null-intent start brings
        // the tunnel back up with the same address.
        Phone restarted = new Phone(true);
        restarted.serviceController.withIntent(null).startCommand(0, 1);
        restarted.settle();
        assertEquals(List.of("10.7.7.2/24"), VpnBuilderShadow.established.addresses);
    }

    @Test
    public void stopWithoutABoundServiceStillAnswers() {
        // With the service never bound, VPNStop still answers 0.
        Phone phone = new Phone(false);
        assertEquals(0, phone.call("VPNStop", null).value);
    }

    @Test
    public void destroyingTheServiceStopsTheTunnelAndTheTcpHandler() {
        Phone phone = new Phone(true);
        phone.call("VPNStart", start("global", List.of("s1"), Map.of()));
        // Destroying the service leaves Bridge not running with fd -1, while the DNS from the
        // start stays in its state.
        phone.serviceController.destroy();
        assertEquals("{\"running\":false,\"fd\":-1,\"dns\":\"1.1.1.1\"}", Bridge.getD());
    }

    @Test
    public void aCallerInAnotherProcessReachesTheServiceThroughTheProxy() throws Exception {
        Phone phone = new Phone(true);
        // The proxy reaches the service's binder in the same process, still through transact and
        // parcels.
        VpnServiceProxy proxy = new VpnServiceProxy();
        proxy.binder = phone.service.binder;
        proxy.stopVpn();
        assertTrue(shadowOf(phone.service).isStoppedBySelf());

        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The default answer to INTERFACE_TRANSACTION is the binder's descriptor, which must equal
        // the token stopVpn writes.
        proxy.asBinder().transact(IBinder.INTERFACE_TRANSACTION, data, reply, 0);
        // Rewinds the reply so the descriptor is read from its start.
        reply.setDataPosition(0);
        assertEquals("com.galnenex.net.IVPNService", reply.readString());
    }
}
