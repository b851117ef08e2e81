/*
 * Stand-in for the ad networks (AdMob, AppLovin), which are not to be had here. There are no ads
 * in this build: every request answers "no ad" at once, and every show goes straight on to its
 * callback, so the splash, interstitial and native-ad paths continue without waiting.
 */
package ads;

import android.app.Activity;

public abstract class AdsManager {

    /**
     * Called when an ad has closed, or at once when there is none.
     */
    public interface Callback {
        void onFinish();
    }

    public static void init() {
    }

    public static void prepareSplash() {
    }

    public static void loadInterstitial(Activity activity) {
    }

    /**
     * The splash asks AdMob (see AdmobAds.isEnabled) and is told at once that there is no ad.
     */
    public static boolean useAdmobOpenApp() {
        return true;
    }

    public static boolean useApplovinOpenApp() {
        return false;
    }

    /**
     * No open-app ad is ever there to show.
     */
    public static boolean canShowOpenAppAds(Activity activity) {
        return false;
    }

    public static void showOpenApp(Activity activity, Callback callback) {
        callback.onFinish();
    }

    public static void showInterstitial(Activity activity, Callback callback) {
        callback.onFinish();
    }
}
