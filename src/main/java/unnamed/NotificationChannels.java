/*
 * The order notification channel. prepare is called before create and needs no work on this
 * side: the channel is made whole by create and registered by the caller.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class NotificationChannels {
    public static final String ORDER_CHANNEL_ID = "roj_orders";

    private NotificationChannels() {}

    public static void prepare() {
    }

    public static NotificationChannel create(String name) {
        return new NotificationChannel(ORDER_CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
    }
}
