package L;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

public final class c {
    /** startForeground with the service type that the manifest declares for the VPN service. */
    public static void s(Service service, Notification notification) {
        service.startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
    }
}
