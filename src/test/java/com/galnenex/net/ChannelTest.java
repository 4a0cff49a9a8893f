/*
 * Robolectric tests that send UI method calls through Phone. They check reply values and error
 * codes, the log file, the installer intent, launcher alias states and ping events.
 */
package com.galnenex.net;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import host.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Calls from the UI on MainActivity/Channel, through the started MainActivity as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    private Phone phone;

    /**
     * A new Phone is booted with the service bound before each test, so no recorded intents,
     * events or replies carry over.
     */
    @Before
    public void boot() {
        phone = new Phone(true);
    }

    /**
     * Fails on any error reply, or on a reply still pending after the call has settled, and then
     * returns the value.
     */
    private Object success(String method, Object arguments) {
        Phone.Reply reply = phone.call(method, arguments);
        assertNull(reply.errorMessage, reply.errorCode);
        assertTrue(reply.done);
        return reply.value;
    }

    /**
     * Returns only the error code, which is null when the call succeeded.
     */
    private String errorCode(String method, Object arguments) {
        return phone.call(method, arguments).errorCode;
    }

    @Test
    public void answersItsPlainCalls() {
        // The plain calls expect fixed answers: SDK level 35, main for CC, null for TT, and for DD
        // the same string Bridge.getD returns.
        assertEquals(phone.activity.getFilesDir().getAbsolutePath(), success("getAppFilesDir", null));
        assertEquals("com.galnenex.net", success("appId", null));
        assertEquals(35, success("getAndroidSdkVersion", null));
        assertEquals("main", success("CC", null));
        assertNull(success("TT", null));
        assertEquals(bridge.Bridge.getD(), success("DD", null));
        // An unknown method comes back with error code unknown method and the method name as the
        // message.
        Phone.Reply unknown = phone.call("nope", null);
        assertEquals("unknown method", unknown.errorCode);
        assertEquals("nope", unknown.errorMessage);
    }

    @Test
    public void logFileHoldsWhatTheAppLogged() throws Exception {
        // Only checks that a line logged when the service connected appears in the file, which
        // relies on the bind done while Phone boots.
        String path = (String) success("LogFile", null);
        String log = new String(Files.readAllBytes(new File(path).toPath()));
        assertTrue(log, log.contains("onServiceConnected called, set myVPNServiceAIDL"));
    }

    @Test
    public void installApkStartsTheInstallerOnAContentUri() throws Exception {
        // Writes a three-byte file so the path exists; the missing-file case below expects
        // file_not_found instead.
        File apk = new File(phone.activity.getFilesDir(), "update.apk");
        Files.write(apk.toPath(), new byte[] {1, 2, 3});
        assertNull(success("installApk", Map.of("path", apk.getAbsolutePath())));
        Intent intent = phone.startedActivities.get(0);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        // The APK is offered through a content URI under the fileprovider authority rather than a
        // file path, and read permission is granted through the flags.
        assertEquals("content://com.galnenex.net.fileprovider/files/update.apk", intent.getData().toString());
        int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK;
        // Masks only the two required flags, so other flags the app adds do not break the check.
        assertEquals(flags, intent.getFlags() & flags);
        assertEquals("invalid_path", errorCode("installApk", Map.of("path", "")));
        assertEquals("file_not_found", errorCode("installApk", Map.of("path", apk.getPath() + ".missing")));
    }

    @Test
    public void setLauncherThemeSwitchesTheAlias() {
        PackageManager packageManager = phone.activity.getPackageManager();
        ComponentName alt = new ComponentName(phone.activity, "com.galnenex.net.LauncherAlt");
        ComponentName standard = new ComponentName(phone.activity, "com.galnenex.net.LauncherDefault");
        // After switching to LauncherAlt, that alias is enabled and LauncherDefault is disabled.
        assertNull(success("setLauncherTheme", Map.of("theme", "LauncherAlt")));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, packageManager.getComponentEnabledSetting(alt));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packageManager.getComponentEnabledSetting(standard));
        // MainActivity is not an alias, and a null argument map gives no theme; both fail with
        // LAUNCHER_THEME_FAILED, and the last check shows LauncherAlt still enabled afterwards.
        assertEquals("LAUNCHER_THEME_FAILED", errorCode("setLauncherTheme", Map.of("theme", "MainActivity")));
        assertEquals("LAUNCHER_THEME_FAILED", errorCode("setLauncherTheme", null));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, packageManager.getComponentEnabledSetting(alt));
    }

    @Test
    public void pingServerSendsTheTimesInOrder() throws Exception {
        // Binds and then closes a loopback socket to get a port that refuses connections, so its
        // ping should be -1.
        int closedPort;
        try (ServerSocket closed = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            closedPort = closed.getLocalPort();
        }
        // This listener stays open while pinging, so the connect succeeds and gives zero or more
        // milliseconds.
        try (ServerSocket open = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            // The reply value is null because the times arrive later as an event on ping_channel.
            assertNull(success("pingServer", new java.util.ArrayList<>(List.of(
                    Map.of("server_id", "a", "address", "127.0.0.1:" + open.getLocalPort()),
                    Map.of("server_id", "b", "address", "127.0.0.1:" + closedPort)))));
        }
        // Both servers from one call arrive as one event, in the order they were sent.
        assertEquals(1, phone.events.size());
        List<Map<String, Object>> results = (List<Map<String, Object>>) phone.events.get(0);
        assertEquals("a", results.get(0).get("server_id"));
        assertTrue((long) results.get(0).get("ping_ms") >= 0);
        assertEquals("b", results.get(1).get("server_id"));
        // The port is parsed from the address even when the connect fails.
        assertEquals(closedPort, results.get(1).get("port"));
        assertEquals(-1L, results.get(1).get("ping_ms"));

        // A null server list is still answered with success but sends no event, so the count stays
        // at 1.
        assertNull(success("pingServer", null));
        assertEquals(1, phone.events.size());
    }
}
