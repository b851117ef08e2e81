/*
 * Stand-in for the store's billing (the pro upgrade), which can't be had here. It answers unpaid:
 * buy() always reports "not purchased". Only a test's own call to setPurchasedForTest makes
 * isPurchased() true; no key, setting or start option reaches it.
 */
package billing;

import android.app.Activity;

public abstract class Billing {
    private static boolean purchased = false;

    public interface PurchaseListener {
        void onPurchaseResult(boolean purchased);
    }

    public static boolean isPurchased() {
        return purchased;
    }

    public static void buy(Activity activity, PurchaseListener listener) {
        listener.onPurchaseResult(false);
    }

    public static void setPurchasedForTest(boolean value) {
        purchased = value;
    }
}
