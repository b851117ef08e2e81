/*
 * Thin wrappers over android.util.Log. Several names map to one level: log and info both write
 * INFO, and error, logError, exception and logException all write ERROR.
 */
package util;

import android.util.Log;

/**
 * The launcher's log, one tag for every part.
 */
public abstract class Logger {
    /**
     * One fixed tag, so filtering logcat by it shows the messages from every part.
     */
    private static final String TAG = "launcher";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void verbose(String msg) {
        Log.v(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void warn(String msg, Throwable e) {
        Log.w(TAG, msg, e);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }

    public static void logError(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }

    public static void exception(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }

    public static void logException(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }
}
