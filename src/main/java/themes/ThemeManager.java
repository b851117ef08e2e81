/*
 * A lazily created single instance holds one callback, which both attach and setCallback replace.
 * handleTheme always declines, and refresh does nothing.
 */
package themes;

import android.app.Activity;

/**
 * Lets the theme store hand a chosen theme to another step before its detail opens (the store
 * answers such a step under request 1221). No theme needs one in this build: every theme opens its
 * detail at once.
 */
public class ThemeManager {
    /**
     * Shared by all callers; the callback set last wins.
     */
    private static ThemeManager instance;
    private ThemeCallback callback;

    public static ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
    }

    public void attach(Activity activity, ThemeCallback callback) {
        this.callback = callback;
    }

    public void setCallback(ThemeCallback callback) {
        this.callback = callback;
    }

    /**
     * True when the theme was taken over; false leaves opening its detail to the caller.
     */
    public boolean handleTheme(Activity activity, int themeId) {
        // Always false, so every caller opens the theme detail itself.
        return false;
    }

    /**
     * Called after request 1221 comes back; there is nothing pending to refresh.
     */
    public void refresh() {
    }
}
