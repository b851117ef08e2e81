package app.notification2;

import android.service.notification.StatusBarNotification;

/**
 * Callbacks for a posted notification, a removed one, and clearing all of them.
 */
public interface NotificationListener {
    void onNotificationPosted(StatusBarNotification sbn);

    void onNotificationRemoved(StatusBarNotification sbn);

    void onNotificationsCleared();
}
