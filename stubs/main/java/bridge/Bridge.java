package bridge;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Go tunnel core: it moves no packets, opens no socket and reaches no address.
 * vpnStartTunnel checks the start args (at least one server) and answers as the core does; the
 * other calls record the state that getD reports.
 */
public final class Bridge {
    private static final Gson GSON = new Gson();
    private static boolean running;
    private static int fd = -1;
    private static String dns;
    private static String tcpHandler;
    /** The last start args the core received, for the host to read. */
    public static String lastArgs;

    public static synchronized void startTCPHandler(String address) {
        tcpHandler = address;
    }

    public static synchronized void stopTCPHandler() {
        tcpHandler = null;
    }

    public static synchronized String vpnStartTunnel(String json) {
        lastArgs = json;
        JsonObject args = JsonParser.parseString(json).getAsJsonObject();
        JsonElement servers = args.get("servers");
        Map<String, Object> answer = new LinkedHashMap<>();
        if (servers == null || !servers.isJsonArray() || servers.getAsJsonArray().isEmpty()) {
            answer.put("error_code", 1);
            answer.put("error", "no server to connect to");
            return GSON.toJson(answer);
        }
        running = true;
        dns = args.has("dns") ? args.get("dns").getAsString() : "10.7.7.1";
        answer.put("error_code", 0);
        answer.put("dns", dns);
        return GSON.toJson(answer);
    }

    public static synchronized void vpnStartAsyncWithFd(int tunFd) {
        fd = tunFd;
    }

    public static synchronized void vpnStopTunnel() {
        running = false;
        fd = -1;
    }

    public static synchronized String getD() {
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("running", running);
        state.put("fd", fd);
        state.put("dns", dns);
        state.put("tcp_handler", tcpHandler);
        return GSON.toJson(state);
    }
}
