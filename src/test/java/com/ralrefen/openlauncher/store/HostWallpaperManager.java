/*
 * Shadow for WallpaperManager: setBitmap keeps the bitmap it is given in a static field,
 * wallpaper() reads it back, and the @Resetter clears it so no test sees another's wallpaper.
 */
package com.ralrefen.openlauncher.store;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The host's wallpaper: Robolectric's own shadow of WallpaperManager names a class that
 * android-all 15 lacks (android.app.wallpaper.WallpaperDescription), so WallpaperManager cannot
 * load under it. This one keeps the bitmap that is set, as the device would.
 */
@Implements(WallpaperManager.class)
public class HostWallpaperManager {
    private static Bitmap wallpaper;

    @Implementation
    protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
        wallpaper = fullImage;
        // setBitmap returns a wallpaper id, and 0 means failure, so any positive value lets
        // callers treat the call as having worked.
        return 1;
    }

    public static Bitmap wallpaper() {
        return wallpaper;
    }

    @Resetter
    public static void reset() {
        wallpaper = null;
    }
}
