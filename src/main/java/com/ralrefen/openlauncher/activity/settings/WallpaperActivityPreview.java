/*
 * Previews one built-in wallpaper, chosen by an index into LauncherConstants.iconIds, and can make
 * it the device wallpaper. An index outside the array closes the screen at once. The Set button
 * turns the same drawable into a bitmap and hands it to WallpaperManager.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.app.WallpaperManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.launcher.launcher2022.R;

import app.database2.AppLauncher;
import app.database2.LauncherConstants;
import util.Logger;

/**
 * Shows one built-in wallpaper (extra "position", an index into LauncherConstants.iconIds) over the
 * whole screen; Set wallpaper makes it the device's wallpaper.
 */
public class WallpaperActivityPreview extends AppCompatActivity {
    /**
     * onCreate checks it against the array, and onSetClick reads it again later.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_preview);
        // A missing extra gives -1, which fails the range check below.
        position = getIntent().getIntExtra("position", -1);
        // Valid indices run from 0 to length minus 1; with 10 wallpapers, index 10 is refused.
        if (position < 0 || position >= LauncherConstants.iconIds.length) {
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.ivWallpaper)).setImageResource(LauncherConstants.iconIds[position]);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.tvSet).setOnClickListener(this::onSetClick);
    }

    private void onSetClick(View view) {
        try {
            // The drawable is converted to a bitmap, because setBitmap takes a bitmap rather than
            // a resource.
            WallpaperManager.getInstance(this).setBitmap(AppLauncher.toBitmap(ContextCompat.getDrawable(this, LauncherConstants.iconIds[position])));
            Toast.makeText(this, R.string.wallpaper_set_done, Toast.LENGTH_SHORT).show();
            finish();
        } catch (Exception e) {
            Logger.error("set wallpaper", e);
        }
    }
}
