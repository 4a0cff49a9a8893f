package host;

import com.google.gson.GsonBuilder;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: runs the app under Robolectric as a phone would and plays its Flutter UI. Each line is
 * a call on MainActivity/Channel, the method name then optional JSON arguments, or allow / deny for
 * an open VPN consent screen. It prints each reply, each ping_channel event and what the system did.
 */
@RunWith(RobolectricTestRunner.class)
public class Console {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Console.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws IOException {
        Phone phone = new Phone(true);
        List<Phone.Reply> waiting = new ArrayList<>();
        int shownEvents = 0;
        int shownHappenings = 0;
        System.out.println("ready: type a method and optional JSON arguments, e.g. appId");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            try {
                if (line.equals("allow") || line.equals("deny")) {
                    phone.answerConsent(line.equals("allow"));
                } else if (!line.isEmpty()) {
                    int space = line.indexOf(' ');
                    String method = space < 0 ? line : line.substring(0, space);
                    Object arguments = space < 0 ? null : GSON.fromJson(line.substring(space + 1), Object.class);
                    waiting.add(phone.call(method, arguments));
                }
            } catch (RuntimeException exception) {
                System.out.println("failed: " + exception);
            }
            for (Phone.Reply reply : new ArrayList<>(waiting)) {
                if (reply.done) {
                    waiting.remove(reply);
                    System.out.println(reply.errorCode == null ? "success: " + GSON.toJson(reply.value)
                            : "error: " + reply.errorCode + ": " + reply.errorMessage);
                }
            }
            for (; shownHappenings < phone.happened.size(); shownHappenings++) {
                System.out.println("system: " + phone.happened.get(shownHappenings));
            }
            for (; shownEvents < phone.events.size(); shownEvents++) {
                System.out.println("ping_channel: " + GSON.toJson(phone.events.get(shownEvents)));
            }
        }
    }
}
