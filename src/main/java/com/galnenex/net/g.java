package com.galnenex.net;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/** The quiet, ongoing status channel of the VPN notification. */
public final class g {
    public static NotificationChannel b() {
        return new NotificationChannel("VPN Service", "VPN Service", NotificationManager.IMPORTANCE_LOW);
    }

    public static void q(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    public static void B(NotificationChannel channel) {
        channel.enableVibration(false);
    }

    public static void D(NotificationChannel channel) {
        channel.setSound(null, null);
    }
}
