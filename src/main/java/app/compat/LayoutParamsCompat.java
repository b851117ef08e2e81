/*
 * Sets window parameters behind an API-level check, so callers on older releases can call it
 * unconditionally without touching a field their runtime lacks.
 */
package app.compat;

import android.os.Build;
import android.view.WindowManager;

/**
 * Window layout params that exist only on newer releases.
 */
public abstract class LayoutParamsCompat {

    /**
     * The display-cutout mode (API 28); older releases have no cutout and keep the params.
     */
    public static void setCutoutMode(WindowManager.LayoutParams params, int mode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = mode;
        }
    }
}
