/*
 * Stand-in for AdMob, which is not to be had here (see AdsManager): it answers at once and never
 * has an ad.
 */
package ads;

import android.app.Activity;

public abstract class AdmobAds {

    public static void init(Activity activity) {
    }

    public static void reset() {
    }

    /**
     * Enabled so that the splash asks it once and goes straight on; it never has an ad.
     */
    public static boolean isEnabled() {
        return true;
    }

    public static boolean isOpenAppLoaded() {
        return false;
    }
}
