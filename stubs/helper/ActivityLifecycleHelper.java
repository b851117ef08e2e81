/*
 * Stand-in for a swipe-back library (swipe from the screen's edge to close it, wired through
 * onCreate/onPostCreate/onDestroy like this), which is not to be had here. The screens that call it
 * close with their back button and the system back instead.
 */
package helper;

import android.app.Activity;

public abstract class ActivityLifecycleHelper {

    public static void onCreate(Activity activity) {
    }

    public static void onPostCreate(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }
}
