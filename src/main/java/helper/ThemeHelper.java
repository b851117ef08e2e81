/*
 * Forwards a style chooser's apply request to its listener on the UI thread; applyTheme needs no
 * call to init first.
 */
package helper;

import android.app.Activity;

/**
 * The style chooser's apply step. The chooser saves the style and loads its icon pack itself; the
 * listener then refreshes the apps' icons and restarts the launcher.
 */
public class ThemeHelper {

    public interface OnApplyListener {
        void onApplied();
    }

    /**
     * Nothing to prepare: the chooser reads the saved settings as it builds its pages.
     */
    public static void init() {
    }

    /**
     * Hands over to the listener on the UI thread.
     */
    public static void applyTheme(Activity activity, OnApplyListener listener) {
        // runOnUiThread runs the listener at once when already on the UI thread and otherwise
        // posts it there.
        activity.runOnUiThread(listener::onApplied);
    }
}
