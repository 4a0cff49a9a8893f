/*
 * Case 20 blocks on socket connects, so it must run off the UI thread. It then reposts itself as
 * case 21 through runOnUiThread, so the sink is only touched on the main thread.
 */
package worker;

import android.content.Intent;
import android.os.Build;

import com.galnenex.net.MainActivity;

import io.flutter.plugin.common.EventChannel;

import ping.ServerTaskInfo;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Work handed off by VpnMethodHandler. 19 starts the VPN service with the Intent in arg; 20 pings
 * each ServerTaskInfo in arg and hands the results to the main thread as 21, which sends them to
 * the ping channel's sink, or drops them when nobody listens.
 */
public final class MainThreadTask implements Runnable {
    /**
     * Connect timeout per server, so a list of n unreachable servers can take up to about n times
     * 1.5 s in total.
     */
    public static final int PING_TIMEOUT_MS = 1500;
    public final MainActivity activity;
    public final int code;
    public final Object arg;

    public MainThreadTask(MainActivity activity, int code, Object arg) {
        this.activity = activity;
        this.code = code;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (code) {
            case 19:
                // From API 26 (O) a background start must use startForegroundService, and the
                // started service must then call startForeground promptly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activity.startForegroundService((Intent) arg);
                } else {
                    activity.startService((Intent) arg);
                }
                return;
            case 20:
                List<Map<String, Object>> results = new ArrayList<>();
                // arg must be a List of ServerTaskInfo; a null arg throws NullPointerException
                // here.
                for (ServerTaskInfo info : (List<ServerTaskInfo>) arg) {
                    ping(info);
                    // LinkedHashMap keeps the keys in the order server_id, address, port, ping_ms
                    // in the message sent.
                    Map<String, Object> result = new LinkedHashMap<>();
                    result.put("server_id", info.serverId);
                    result.put("address", info.address);
                    result.put("port", info.port);
                    result.put("ping_ms", info.pingMs);
                    results.add(result);
                }
                // All servers are pinged before a single batch is posted, so the listener gets one
                // list per call, in input order.
                activity.runOnUiThread(new MainThreadTask(activity, 21, results));
                return;
            case 21:
                EventChannel.EventSink sink = activity.pingSink;
                // With no listener the batch is dropped, not queued.
                if (sink != null) {
                    sink.success(arg);
                }
                return;
        }
    }

    private static void ping(ServerTaskInfo info) {
        String address = info.address;
        int colon = address == null ? -1 : address.lastIndexOf(':');
        if (colon < 0) {
            return;
        }
        try {
            info.port = Integer.parseInt(address.substring(colon + 1));
        } catch (NumberFormatException exception) {
            return;
        }
        try (Socket socket = new Socket()) {
            long start = System.nanoTime();
            socket.connect(new InetSocketAddress(address.substring(0, colon), info.port), PING_TIMEOUT_MS);
            // Elapsed nanoseconds become whole milliseconds, truncated; for example, 2,400,000 ns
            // gives 2.
            info.pingMs = (System.nanoTime() - start) / 1_000_000;
        } catch (IOException | IllegalArgumentException exception) {
            // -1 marks a failed connect: IOException for a refused, unreachable or timed-out host,
            // or IllegalArgumentException for a port outside 0 to 65535, which is still stored in
            // port.
            info.pingMs = -1;
        }
    }
}
