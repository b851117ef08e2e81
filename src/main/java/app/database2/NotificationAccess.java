/*
 * Checks whether the launcher is an enabled notification listener and sends the user to the system
 * screen where access is granted.
 */
package app.database2;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.ralrefen.openlauncher.service.OverlayService;

import util.Logger;

/**
 * The notification-listener access the Notification Center needs to list notifications.
 */
public abstract class NotificationAccess {

    public static boolean isGranted(Context context) {
        // The check is by package, so any enabled listener service in this package counts.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /**
     * Opens the system's notification-access list, with the overlay guide pointing at the app's
     * entry when the overlay service runs.
     */
    public static void request(Context context) {
        try {
            // NEW_TASK lets a context that is not an activity start the settings screen; if no
            // screen answers, the exception is only logged.
            context.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            if (OverlayService.overlayService != null) {
                OverlayService.overlayService.showGuide();
            }
        } catch (Exception e) {
            Logger.error("notification access", e);
        }
    }
}
