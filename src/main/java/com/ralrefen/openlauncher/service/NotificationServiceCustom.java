/*
 * Exposes the connected notification listener through the static myService. The field is set on
 * connect and cleared on disconnect or destroy. The service also reports whether any media session
 * is active.
 */
package com.ralrefen.openlauncher.service;

import android.content.ComponentName;
import android.media.session.MediaSessionManager;
import android.service.notification.NotificationListenerService;

/**
 * The launcher's notification listener. The system binds it once notification access is granted;
 * while connected, myService is the live instance the Notification Center reads and cancels
 * notifications through.
 */
public class NotificationServiceCustom extends NotificationListenerService {
    public static NotificationServiceCustom myService;

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        myService = this;
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        // Clears the field only while it still points to this instance, so a late callback from an
        // old instance cannot drop a newer one.
        if (myService == this) {
            myService = null;
        }
    }

    @Override
    public void onDestroy() {
        if (myService == this) {
            myService = null;
        }
        super.onDestroy();
    }

    /**
     * Whether some app's media session is active, for the media controls of the list's header.
     */
    public boolean checkMpController() {
        try {
            MediaSessionManager manager = (MediaSessionManager) getSystemService(MEDIA_SESSION_SERVICE);
            // getActiveSessions needs this listener's component and notification access. Without
            // access it throws, and any exception reads as no active session.
            return !manager.getActiveSessions(new ComponentName(this, NotificationServiceCustom.class)).isEmpty();
        } catch (Exception e) {
            return false;
        }
    }
}
