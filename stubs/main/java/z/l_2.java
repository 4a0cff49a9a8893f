package z;

import androidx.core.app.NotificationCompat;

/** androidx.core's DecoratedCustomViewStyle under its shrunk name. */
public class l_2 extends NotificationCompat.DecoratedCustomViewStyle {
}
