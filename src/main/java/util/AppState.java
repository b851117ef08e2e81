/*
 * Singleton that reads system bar heights from the platform's dimension resources and keeps a few
 * flags and a timestamp in its own app_state preferences file. It is created from the application
 * context on the first getInstance or get call.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.ralrefen.openlauncher.Application;

/**
 * Runtime state of the launcher: system bar sizes and the few values kept between runs.
 */
public class AppState {
    private static AppState instance;
    private final SharedPreferences prefs;

    private AppState(Context context) {
        prefs = context.getSharedPreferences("app_state", Context.MODE_PRIVATE);
    }

    public static AppState getInstance() {
        if (instance == null) {
            instance = new AppState(Application.get());
        }
        return instance;
    }

    public static AppState get() {
        return getInstance();
    }

    public int getNavigationBarHeight() {
        return systemDimen("navigation_bar_height");
    }

    public int getStatusBarHeight() {
        return systemDimen("status_bar_height");
    }

    private int systemDimen(String name) {
        Resources res = Application.get().getResources();
        // Looks up the framework's own dimen by name. When the platform lacks it, getIdentifier
        // returns 0 and the reported height is 0.
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public long getRateDialogTime() {
        // 0 until a time has been stored.
        return prefs.getLong("rate_dialog_time", 0L);
    }

    public void setRateDialogTime(long time) {
        prefs.edit().putLong("rate_dialog_time", time).apply();
    }

    /**
     * Whether pro was bought, as billing answers it.
     */
    public boolean isPremium() {
        return billing.Billing.isPurchased();
    }

    public boolean isTouchEnabled() {
        // false until setTouchEnabled(true) has been called.
        return prefs.getBoolean("touch_enabled", false);
    }

    public void setTouchEnabled(boolean enabled) {
        prefs.edit().putBoolean("touch_enabled", enabled).apply();
    }
}
