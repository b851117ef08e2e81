/*
 * Static helpers for the Notification Center: date text for its header, a network check, the
 * decision whether a posted notification is listed, and the access question and on/off switch.
 * filterResult reads the same AppSettings flag that setEnabled writes, so once the switch is off
 * every later notification comes back as 3. show only reports the user's choice through
 * OnChoiceListener; acting on that choice, for instance by calling setEnabled, is up to the
 * listener.
 */
package app.database2;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.launcher.launcher2022.R;
import com.ralrefen.openlauncher.service.OverlayService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date parts for the headers ("Monday, June 3"), which notifications the Notification Center lists,
 * and its notification-access question.
 */
public abstract class NotificationFilter {

    /**
     * Full weekday name in the device locale. Each call reads the clock anew, so calls made on
     * either side of midnight can disagree with getMonth and getDay.
     */
    public static String getDayOfWeek() {
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(Calendar.getInstance().getTime());
    }

    /**
     * Full month name only, such as "June" in an English locale; the day number comes separately
     * from getDay.
     */
    public static String getMonth() {
        return new SimpleDateFormat("MMMM", Locale.getDefault()).format(Calendar.getInstance().getTime());
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Whether the device has a connected network.
     */
    public static boolean isNetworkConnected(android.content.Context context) {
        // A missing ConnectivityManager is treated like having no active network, so both cases
        // give false.
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Writes "Monday, June 3" from the day-of-week and month-and-day parts.
     */
    public static void applyDateParts(String day, String month, TextView target) {
        // Only a comma and a space are added. The month part must already carry its day, and a
        // null part is printed as the text null.
        target.setText(day + ", " + month);
    }

    /**
     * 0 lists the notification; 1 hides a group summary, 2 an ongoing one (music, downloads), 3 any
     * while the notification manager is off.
     */
    public static int filterResult(Context context, StatusBarNotification sbn) {
        // The switch is checked first, so while it is off even a group summary gives 3 rather than
        // 1.
        if (!AppSettings.getInstance().isEnableNotificationManager()) {
            return 3;
        }
        // A group summary is dropped whether or not it is clearable, because its children are
        // posted as notifications of their own.
        if ((sbn.getNotification().flags & Notification.FLAG_GROUP_SUMMARY) != 0) {
            return 1;
        }
        // isClearable is false when the notification carries the ongoing or no-clear flag, so both
        // kinds land in 2.
        return sbn.isClearable() ? 0 : 2;
    }

    /**
     * Receives 1 for allow or 2 for don't allow. Closing the dialog any other way calls neither.
     */
    public interface OnChoiceListener {
        void onChoice(int choice);
    }

    /**
     * Asks whether the Notification Center may list notifications: 1 allow, 2 don't allow. Over
     * other apps (a context that is no activity) the question is an overlay window.
     */
    public static void show(Context context, OnChoiceListener listener) {
        // AppCompat's AlertDialog needs an AppCompat theme, and the wrapper supplies one even when
        // context is a service or application context.
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.Theme_AppCompat_Light_Dialog_Alert))
                .setMessage(R.string.notification_access_question)
                .setPositiveButton(R.string.notification_access_allow, (d, which) -> listener.onChoice(1))
                .setNegativeButton(R.string.notification_access_deny, (d, which) -> listener.onChoice(2))
                .create();
        // A non-activity context has no window token, so the window type must be changed before
        // show() or adding the window fails. This path also needs the draw-over-other-apps
        // permission.
        if (!(context instanceof Activity)) {
            // From API 26 (O) on, TYPE_APPLICATION_OVERLAY is the overlay type apps may use; older
            // releases take TYPE_PHONE.
            dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
        }
        dialog.show();
    }

    /**
     * Turns the listing of notifications on (and asks for access when it is missing) or off; the
     * request panel goes either way.
     */
    public static void setEnabled(Context context, boolean enabled) {
        // The setting is stored first so that filterResult sees the new value for any notification
        // handled after this call.
        AppSettings.getInstance().setEnableNotificationManager(enabled);
        // removeAllExt is called only when a live OverlayService instance is held in its static
        // field; with none, this step is skipped.
        if (OverlayService.overlayService != null) {
            OverlayService.overlayService.removeAllExt();
        }
        // Access is requested only when turning on. Turning off leaves any granted access in
        // place.
        if (enabled && !NotificationAccess.isGranted(context)) {
            NotificationAccess.request(context);
        }
    }
}
