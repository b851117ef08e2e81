/*
 * Static helpers with no shared state: dp-to-pixel conversion, text normalization for search, date
 * formatting, a one-shot vibration, stream copying, and intents for package checks, sharing and
 * store pages. Each call builds what it needs, such as a new SimpleDateFormat for every format
 * call.
 */
package util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.TypedValue;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Small text, unit and intent helpers shared by every part.
 */
public abstract class StringUtils {

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 px, which rounds to 28.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static int dp(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /**
     * Lower case (when asked) and without accents (when asked), so that "Đà Lạt" matches "da lat".
     */
    public static String normalize(String text, boolean lowerCase, boolean removeAccents) {
        // null gives an empty string, so callers can compare results without null checks.
        if (text == null) return "";
        String result = lowerCase ? text.toLowerCase(Locale.ROOT) : text;
        if (removeAccents) {
            // NFD splits accented letters into a base letter plus combining marks, which \p{M}
            // then removes. đ and Đ are letters of their own rather than a base plus a mark, so
            // they are swapped by hand.
            result = Normalizer.normalize(result, Normalizer.Form.NFD).replaceAll("\\p{M}", "")
                    .replace('đ', 'd').replace('Đ', 'D');
        }
        return result;
    }

    public static String normalizeForSearch(String text, boolean lowerCase, boolean removeAccents) {
        // Trims after normalizing, so spaces around the text never affect a match.
        return normalize(text, lowerCase, removeAccents).trim();
    }

    public static String formatTime(long millis, String pattern) {
        // Built on every call, so no formatter is shared between threads. The device's default
        // time zone applies.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String format(TimeZone timeZone, long millis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(timeZone);
        return format.format(new Date(millis));
    }

    public static void vibrate(Context context, int millis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Does nothing on devices without a vibrator.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

    public static void copyToFile(InputStream in, String path) throws IOException {
        // Both streams are closed when the copy ends or fails, including the input the caller
        // passed in.
        try (InputStream input = in; OutputStream out = new FileOutputStream(path)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flag 0 asks only for basic package info; NameNotFoundException is the not-installed
            // answer.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void shareText(Activity activity, String text, String subject, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, text);
        // The chooser is shown every time, with title as its heading.
        activity.startActivity(Intent.createChooser(intent, title));
    }

    public static void openAppInStore(Context context, String packageName) {
        openStore(context, packageName);
    }

    /**
     * The store app when there is one, else the store's web page.
     */
    public static void openStore(Context context, String packageName) {
        try {
            // The market scheme opens the store app. ActivityNotFoundException means no app
            // handles it, and then the store's web page is opened instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
