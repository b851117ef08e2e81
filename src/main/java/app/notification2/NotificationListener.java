package app.notification2;

import android.service.notification.StatusBarNotification;

/**
 * Calls from NotificationAdapter: a row's options button, a tap on its content, a group expanded.
 */
public interface NotificationListener {
    void onOptionsClick(StatusBarNotification sbn);

    void onNotificationClick(StatusBarNotification sbn);

    void onGroupExpand();
}
