/*
 * Stand-in for the banner ads (see AdsManager): there is no banner to load or destroy.
 */
package ads;

import android.app.Activity;

public abstract class BannerAds {

    public static void load(Activity activity) {
    }

    public static void destroy() {
    }
}
