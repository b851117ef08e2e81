/*
 * Plays the device's part for the notification and lock-screen tests. bindListener grants access
 * and connects NotificationServiceCustom; after that, post feeds it StatusBarNotifications and
 * active counts them. runServices starts OverlayService from the service intents the app queued.
 * The services keep their instances in static fields that reset must clear before each test.
 * settle advances the main looper clock so delayed posts run, and the remaining helpers register
 * activities, count attached windows and send raw touches.
 */
package com.ralrefen.openlauncher.notifications;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;

import com.ralrefen.openlauncher.service.AccessibilityServiceExt;
import com.ralrefen.openlauncher.service.NotificationServiceCustom;
import com.ralrefen.openlauncher.service.OverlayService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part for the Notification Center and the lock screen, as a device plays it: it grants
 * notification access, binds the listener and posts notifications to it, and runs the services the
 * app starts.
 */
public final class Host {
    /**
     * Static helpers only; never instantiated.
     */
    private Host() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The services' statics outlive Robolectric's application between tests.
     */
    static void reset() {
        // runServices only creates OverlayService when this field is null, so a leftover instance
        // from an earlier test would be reused without clearing.
        OverlayService.overlayService = null;
        NotificationServiceCustom.myService = null;
        AccessibilityServiceExt.instance = null;
    }

    static void grantNotificationAccess() {
        // Writes the listener's flattened component into the secure setting that lists enabled
        // notification listeners.
        Settings.Secure.putString(app().getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app(), NotificationServiceCustom.class).flattenToString());
    }

    public static NotificationServiceCustom bindListener() {
        grantNotificationAccess();
        // Robolectric does not connect the listener itself, so onListenerConnected is called by
        // hand once access is granted.
        NotificationServiceCustom service = Robolectric.setupService(NotificationServiceCustom.class);
        service.onListenerConnected();
        return service;
    }

    /**
     * A notification of package pkg posted minutesAgo minutes ago; its content intent starts the
     * package's main activity.
     */
    public static StatusBarNotification post(String pkg, int id, String title, String text, int minutesAgo) {
        // For example, "com.example.mail" opens "com.example.mail.MainActivity"; the id doubles as
        // the PendingIntent request code, so distinct ids give distinct PendingIntents.
        Intent open = new Intent().setComponent(new ComponentName(pkg, pkg + ".MainActivity"));
        Notification notification = new Notification.Builder(app(), "default")
                .setSmallIcon(android.R.drawable.star_on)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(PendingIntent.getActivity(app(), id, open, PendingIntent.FLAG_IMMUTABLE))
                .build();
        // The post time is now minus minutesAgo * 60,000 ms, computed as a long; 5 minutes puts it
        // 300,000 ms back. The notification goes into the shadow's active list, which needs
        // bindListener first or myService is null.
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, id, null, Process.myUid(), 0, notification,
                Process.myUserHandle(), null, System.currentTimeMillis() - minutesAgo * 60_000L);
        Shadows.shadowOf(NotificationServiceCustom.myService).addActiveNotification(sbn);
        return sbn;
    }

    /**
     * The activity started last; the ones before it are dropped.
     */
    static Intent lastStarted() {
        Intent last = Shadows.shadowOf(app()).getNextStartedActivity();
        // Clearing the queue keeps older starts from answering the next call.
        Shadows.shadowOf(app()).clearNextStartedActivities();
        return last;
    }

    static int active() {
        return NotificationServiceCustom.myService.getActiveNotifications().length;
    }

    /**
     * Runs the services the app has started since, OverlayService included, as the device does.
     */
    static OverlayService runServices() {
        Intent intent;
        // Drains every queued service intent; intents for other services are consumed and dropped.
        while ((intent = Shadows.shadowOf(app()).getNextStartedService()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(OverlayService.class.getName())) {
                if (OverlayService.overlayService == null) {
                    // The service is created only once; the next call relies on create having set
                    // the static overlayService. Each intent is then delivered through
                    // onStartCommand because Robolectric does not route startService itself.
                    Robolectric.buildService(OverlayService.class, intent).create();
                }
                OverlayService.overlayService.onStartCommand(intent, 0, 1);
            }
        }
        settle();
        return OverlayService.overlayService;
    }

    /**
     * Lets posted work and animations finish.
     */
    static void settle() {
        // Advances the looper clock by 2 s, running every task due in that window, such as posts
        // delayed up to 2000 ms.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static void settle(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * An activity of package pkg that answers action, as the device's own apps do.
     */
    static void installActivity(String pkg, String action) {
        // The class name comes from the action with dots turned into underscores:
        // "android.settings.WIFI_SETTINGS" gives
        // "com.android.settings.android_settings_WIFI_SETTINGS".
        ComponentName component = new ComponentName(pkg, pkg + "." + action.replace('.', '_'));
        ShadowPackageManager pm = Shadows.shadowOf(app().getPackageManager());
        // IfNotPresent makes a repeated call for the same action harmless.
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        // Implicit startActivity matches only filters carrying CATEGORY_DEFAULT, so without it the
        // activity would not resolve.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(component, filter);
    }

    static void installSettings(String action) {
        installActivity("com.android.settings", action);
    }

    /**
     * How many windows have a root of the type, or a root with the id.
     */
    static int windowsOf(Class<? extends View> type) {
        int count = 0;
        for (View root : windows()) {
            count += type.isInstance(root) ? 1 : 0;
        }
        return count;
    }

    static int windowsWithId(int id) {
        int count = 0;
        for (View root : windows()) {
            count += root.getId() == id ? 1 : 0;
        }
        return count;
    }

    @SuppressWarnings("unchecked")
    private static List<View> windows() {
        // Reads WindowManagerGlobal's mViews, the root of every window added through a
        // WindowManager, and copies it so counting does not walk the live list.
        Object global = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(Host.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        return new ArrayList<>((List<View>) ReflectionHelpers.getField(global, "mViews"));
    }

    static void touch(View view, int action, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        // Down time equals event time and meta state is 0; coordinates are local to the view, and
        // the event is recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
