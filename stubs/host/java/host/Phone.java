package host;

import android.app.Activity;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.galnenex.net.MainActivity;
import com.galnenex.net.RocketVpn001Service;

import io.flutter.plugin.common.MethodChannel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone around the app under Robolectric, which records but does not carry out what the app
 * asks of the system. It starts MyApplication and MainActivity with RocketVpn001Service bound as the
 * system binds it, plays the Dart UI over the engine's messenger (listening on ping_channel from the
 * start), and after each step does the system's part: it runs the app's threads and loopers, hands
 * a service start to onStartCommand, opens and answers the VPN consent screen, and notes what
 * happened.
 */
public final class Phone {
    public final ActivityController<MainActivity> activityController;
    public final MainActivity activity;
    public final ServiceController<RocketVpn001Service> serviceController;
    public final RocketVpn001Service service;
    /** The events sent on ping_channel. */
    public final List<Object> events = new CopyOnWriteArrayList<>();
    /** What the system did or saw, in order. */
    public final List<String> happened = new ArrayList<>();
    /** The activities that the app started. */
    public final List<Intent> startedActivities = new ArrayList<>();
    private final Set<Thread> systemThreads = new HashSet<>(Thread.getAllStackTraces().keySet());
    private ShadowActivity.IntentForResult consent;
    private Notification shownNotification;
    private int startId;

    /** Boots the app; with bindService false the service is never bound, as when it fails to start. */
    public Phone(boolean bindService) {
        if (bindService) {
            serviceController = Robolectric.buildService(RocketVpn001Service.class).create();
            service = serviceController.get();
            Intent bind = new Intent(RuntimeEnvironment.getApplication(), RocketVpn001Service.class);
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    bind.getComponent(), service.onBind(bind));
        } else {
            serviceController = null;
            service = null;
        }
        activityController = Robolectric.buildActivity(MainActivity.class).setup();
        activity = activityController.get();
        // Robolectric records the bind as a start too; the system binds the service, it does not start it
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        activity.engine.getDartExecutor().getBinaryMessenger().listen("ping_channel", null, events::add);
        settle();
    }

    /** A call from the UI on MainActivity/Channel; the reply fills in when the app answers. */
    public Reply call(String method, Object arguments) {
        Reply reply = new Reply();
        activity.engine.getDartExecutor().getBinaryMessenger().invoke("MainActivity/Channel", method, arguments, reply);
        settle();
        return reply;
    }

    /** The user answers the open VPN consent screen. */
    public void answerConsent(boolean allow) {
        if (consent == null) {
            throw new IllegalStateException("no VPN consent screen is open");
        }
        if (allow) {
            ShadowVpnService.setPrepareResult(null);
        }
        shadowOf(activity).receiveResult(consent.intent, allow ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        consent = null;
        settle();
    }

    /** Lets the app's threads and loopers run, and does what the app asked of the system. */
    public void settle() {
        boolean busy = true;
        while (busy) {
            busy = joinAppThreads();
            shadowOf(activity.backgroundHandler.getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
            Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (start != null) {
                busy = true;
                happened.add("service start: onStartCommand");
                serviceController.withIntent(start).startCommand(0, ++startId);
            }
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            if (started != null) {
                busy = true;
                if (started.requestCode >= 0) {
                    consent = started;
                    happened.add("VPN consent screen opened: answer allow or deny");
                } else {
                    startedActivities.add(started.intent);
                    happened.add("activity started: " + started.intent + " flags=0x" + Integer.toHexString(started.intent.getFlags()));
                }
            }
        }
        if (service != null) {
            noteService(shadowOf(service));
        }
    }

    private void noteService(ShadowService shadow) {
        Notification notification = shadow.getLastForegroundNotification();
        if (notification != null && notification != shownNotification && !shadow.isForegroundStopped()) {
            shownNotification = notification;
            happened.add("foreground notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE));
        }
        if (shadow.isForegroundStopped() && shownNotification != null) {
            shownNotification = null;
            happened.add("service left the foreground");
        }
        if (shadow.isStoppedBySelf()) {
            // the system takes the stop; the service stays while MainActivity keeps it bound
            ReflectionHelpers.setField(shadow, "selfStopped", false);
            happened.add("service stopped itself");
        }
    }

    private boolean joinAppThreads() {
        boolean joined = false;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!systemThreads.contains(thread) && thread.getName().startsWith("Thread-") && thread.isAlive()) {
                try {
                    thread.join(10_000);
                } catch (InterruptedException exception) {
                    Thread.currentThread().interrupt();
                }
                joined = true;
            }
        }
        return joined;
    }

    /** The reply to one call: success with a value, or an error code and message. */
    public static final class Reply implements MethodChannel.Result {
        public volatile boolean done;
        public volatile Object value;
        public volatile String errorCode;
        public volatile String errorMessage;

        @Override
        public void success(Object result) {
            value = result;
            done = true;
        }

        @Override
        public void error(String code, String message, Object details) {
            errorCode = code;
            errorMessage = message;
            done = true;
        }
    }
}
