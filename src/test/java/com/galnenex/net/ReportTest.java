/*
 * Plain JVM tests. One posts through ReportClient to a local HttpServer and compares what arrived;
 * the other round-trips VPNStartArgs through JSON.
 */
package com.galnenex.net;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The report client and the start args' JSON, on the plain JVM. */
public class ReportTest {
    @Test
    public void postSendsTheJsonWithItsHeaders() throws Exception {
        // Port 0 picks a free loopback port, and backlog 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        List<String> seen = new ArrayList<>();
        // Records the method with the URI, three headers and the body, in that order, so one list
        // comparison checks them all.
        server.createContext("/", exchange -> {
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            seen.add(exchange.getRequestHeaders().getFirst("Content-Type"));
            seen.add(exchange.getRequestHeaders().getFirst("cookie"));
            seen.add(exchange.getRequestHeaders().getFirst("X-version"));
            seen.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // Answers 200 with a declared length of 2, matching the two bytes written.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
        });
        server.start();
        try {
            // reportUrl is the base URL with the fixed path /api/v1/user/report/ appended.
            ReportClient client = new ReportClient("http://127.0.0.1:" + server.getAddress().getPort(), "sid=1");
            assertEquals("http://127.0.0.1:" + server.getAddress().getPort() + "/api/v1/user/report/", client.reportUrl);
            // The non-ASCII body checks that the JSON goes out as UTF-8 bytes, as the Content-Type
            // charset states.
            client.post(client.reportUrl, "{\"城市\":\"東京\"}");
        } finally {
            server.stop(0);
        }
        // The cookie header must carry the value given to the constructor, and X-version must be
        // 1.0.5.
        assertEquals(List.of("POST /api/v1/user/report/", "application/json; charset=utf-8", "sid=1", "1.0.5",
                "{\"城市\":\"東京\"}"), seen);
    }

    @Test
    public void startArgsKeepTheirNamesAndTextThroughJson() {
        VPNStartArgs args = new VPNStartArgs();
        // Default Gson would write <, = and & as unicode escapes, so this token shows whether
        // toJson keeps them as plain text.
        args.setToken("a<b=c&d");
        args.setServers(new ArrayList<>(List.of("s1")));
        args.setWorkDir("/w");
        ReportAPI report = new ReportAPI();
        report.setEndpoint("https://r");
        report.setHeaders(Map.of("h", "v"));
        args.setReportAPI(report);
        String json = args.toJson();
        assertTrue(json, json.contains("\"token\":\"a<b=c&d\""));
        // Field names come out in snake case, and report_api nests endpoint and headers under
        // their own names.
        assertTrue(json, json.contains("\"work_dir\":\"/w\""));
        assertTrue(json, json.contains("\"report_api\":{\"endpoint\":\"https://r\",\"headers\":{\"h\":\"v\"}}"));
        VPNStartArgs back = VPNStartArgs.fromJson(json);
        assertEquals("a<b=c&d", back.getToken());
        assertEquals(List.of("s1"), back.getServers());
        assertEquals("/w", back.getWorkDir());
    }
}
