/*
 * Stand-in for AppLovin, which is not to be had here (see AdsManager): switched off, never has an
 * ad, and a show goes straight on to its callback.
 */
package ads;

import android.app.Activity;

public abstract class ApplovinAds {

    public static void init(Activity activity) {
    }

    public static boolean isEnabled() {
        return false;
    }

    public static boolean isOpenAppLoaded() {
        return false;
    }

    public static void showOpenApp(Activity activity, AdsManager.Callback callback) {
        callback.onFinish();
    }
}
