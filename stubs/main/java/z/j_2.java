package z;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

/**
 * Adapter for androidx.core's NotificationCompat.Builder (shrunk name): r is the template
 * Notification (icon, content view, flags); a() applies every field that was set and builds.
 */
public final class j_2 {
    private final NotificationCompat.Builder builder;
    public final Notification r = new Notification();
    public CharSequence e;
    public PendingIntent g;
    public RemoteViews n;
    public int m;
    public int p;
    /** Whether the notification shows its time. */
    public boolean k;
    /** Whether the notification is silent. */
    public boolean s;

    public j_2(Context context, String channelId) {
        builder = new NotificationCompat.Builder(context, channelId);
    }

    public void c(NotificationCompat.Style style) {
        builder.setStyle(style);
    }

    public Notification a() {
        Notification notification = builder.setSmallIcon(r.icon).setContent(r.contentView).setContentTitle(e).setContentIntent(g).setCustomContentView(n).setPriority(m)
                .setVisibility(p).setShowWhen(k).setSilent(s).build();
        notification.flags |= r.flags;
        return notification;
    }

    /** Limits a text to the length that a notification keeps. */
    public static CharSequence b(CharSequence text) {
        return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }
}
