/*
 * Stand-in for the native ads (see AdsManager): there is no ad, so the template stays hidden.
 */
package ads;

import android.view.View;

import com.google.android.ads.nativetemplates.TemplateView;

public abstract class AdsHelper {

    /**
     * templateView may be null when a layout has none.
     */
    public static void loadNativeAd(TemplateView templateView) {
        if (templateView != null) {
            templateView.setVisibility(View.GONE);
        }
    }
}
