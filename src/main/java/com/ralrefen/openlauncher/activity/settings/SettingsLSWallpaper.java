/*
 * Lets the user choose where the lock screen wallpaper comes from: the device wallpaper, a shuffle
 * set of up to 20 picked images, or one picked image. The choice is stored in AppSettings and
 * mirrored in three checkable items. Picks arrive through two photo-picker launchers registered in
 * onCreate. Decoding and file writes run on AsyncExecutor threads and hop back to the UI thread
 * for previews, toasts and selection updates. After a single image is saved, a bottom options
 * panel offers to also set it as the system lock, home or both wallpaper through WallpaperManager;
 * back presses close that panel first.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.ralrefen.openlauncher.Application;
import com.bumptech.glide.Glide;
import com.launcher.launcher2022.R;

import app.database2.AppLauncher;
import app.database2.AppSettings;
import app.database2.LauncherConstants.WallpaperType;

import app.lockscreen.SettingsLSWallpaperBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import base.BaseActivity;

import util.AsyncExecutor;
import util.Logger;

public class SettingsLSWallpaper extends BaseActivity {
    private SettingsLSWallpaperBinding binding;

    private ActivityResultLauncher<PickVisualMediaRequest> pickImageLauncher;

    /**
     * Multi-select picker for the shuffle set; its limit of 20 items is set where it is registered
     * in onCreate.
     */
    ActivityResultLauncher<PickVisualMediaRequest> shuffleLauncher;

    private void setWallpaperPreview(Bitmap bitmap) {
        binding.itemWallpaper.setPreview(bitmap);
    }

    private void onWallpaperSaved(Bitmap bitmap) {
        Toast.makeText(this, R.string.wall_paper_select_successful, Toast.LENGTH_SHORT).show();
        AppSettings.getInstance().setWallpaperType(WallpaperType.WALLPAPER);
        updateSourceSelection();
        showOptions(bitmap);
    }

    /**
     * Runs on a worker thread because Glide's submit().get() blocks until decoding finishes; the
     * override scales the image to the screen width and height. The preview is posted before the
     * file is written so it appears early, and any failure is only logged, leaving the settings
     * unchanged.
     */
    private void saveWallpaperFromUri(Uri uri) {
        try {
            Bitmap bitmap = Glide.with(this)
                    .asBitmap()
                    .load(uri)
                    .override(Application.getInstance().getScreenWidth(), Application.getInstance().getScreenHeight())
                    .submit()
                    .get();
            runOnUiThread(() -> setWallpaperPreview(bitmap));
            AppLauncher.saveLsWallpaper(this, bitmap);
            // The type switches to WALLPAPER only after saveLsWallpaper returns without throwing.
            runOnUiThread(()-> onWallpaperSaved(bitmap));

        } catch (Exception e) {
            Logger.error("save ls wallpaper " + e.getMessage());
        }
    }


    /**
     * The picker passes null when the user backs out without choosing, which leaves the current
     * setting untouched.
     */
    private void onMediaPicked(Uri uri) {
        if (uri != null) {
            Logger.debug("Selected URI: " + uri);
            AsyncExecutor.execute(()-> saveWallpaperFromUri(uri));
        } else {
            Logger.debug("No media selected");
        }
    }

    private void onShufflePreview(Bitmap bitmap){
        binding.itemShuffle.setPreview(bitmap);
        Toast.makeText(this, R.string.wall_paper_select_successful, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs on a worker thread. The folder is cleared and recreated so no image from an earlier set
     * survives, then item i is written as i.jpg at JPEG quality 100, unscaled, unlike the single
     * wallpaper. A failing item is logged and skipped, leaving its number missing: if item 1 of 3
     * fails, the folder holds 0.jpg and 2.jpg.
     */
    private void saveShuffleImages(List<Uri> uriList) {
        AppLauncher.deleteDir(new File(getFilesDir() + "/wallpaper/shuffle/"));
        new File(getFilesDir() + "/wallpaper/shuffle/").mkdirs();
        for (int i = 0; i < uriList.size(); i++) {
            try {
                Uri uri = uriList.get(i);
                Bitmap bitmap = Glide.with(this).asBitmap().load(uri).submit().get();
                // Only the first image becomes the preview; if it fails to load, no preview or
                // toast appears.
                if (i == 0) {
                    runOnUiThread(()-> onShufflePreview(bitmap));
                }
                FileOutputStream out = new FileOutputStream(getFilesDir() + "/wallpaper/shuffle/" + i + ".jpg");
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
            } catch (Exception e) {
                Logger.error("save ls wallpaper " + e.getMessage());
            }
        }
    }

    private void onShuffleMediaPicked(List<Uri> uriList) {
        // An empty list means the picker was cancelled. Otherwise SHUFFLE is selected at once,
        // before the worker has written any file.
        if (!uriList.isEmpty()) {
            AppSettings.getInstance().setWallpaperType(WallpaperType.SHUFFLE);
            updateSourceSelection();
            AsyncExecutor.execute(()-> saveShuffleImages(uriList));
            Logger.debug("Number of items selected: " + uriList.size());
        } else {
            Logger.debug("No media selected");
        }
    }

    /**
     * Reached through post from onPostCreate so the panel has been measured; with a height of 0
     * the offset would leave it on screen. Setting the overlay GONE lets onBackPressed finish the
     * activity.
     */
    private void hideOptionsPanel() {
        // initial hide options
        binding.optionsPanel.setTranslationY(binding.optionsPanel.getHeight());
        binding.optionsOverlay.setVisibility(View.GONE);
    }

    /**
     * Success path after applyWallpaper; the try swallows any failure of the toast or the view
     * update.
     */
    private void hideProgress() {
       try {
           Toast.makeText(this, R.string.wall_paper_select_successful, Toast.LENGTH_SHORT).show();
           binding.progress.setVisibility(View.GONE);
       }catch (Exception e){}
    }

    /**
     * Runs on a worker thread. tag 0 targets the lock screen, 1 the home (system) wallpaper, and
     * any other value both, written as two separate calls. Before API 24 (N), setBitmap takes no
     * target flag and the tag is ignored.
     */
    private void applyWallpaper(int tag, Bitmap bitmap) {
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(SettingsLSWallpaper.this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (tag == 0) {
                    wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                } else if (tag == 1) {
                    wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                } else {
                    wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                    wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                }
            } else {
                wallpaperManager.setBitmap(bitmap);
            }
        } catch (Exception e) {
            Logger.error("setWallpaper " + e.getMessage());
            // A failure only takes the progress indicator down, with no success toast.
            runOnUiThread(() -> binding.progress.setVisibility(View.GONE));
            return;
        }
        runOnUiThread(this::hideProgress);
    }

    /**
     * Progress is shown on the UI thread before the blocking WallpaperManager work is handed to a
     * worker.
     */
    private void startApplyWallpaper(Bitmap bitmap, int tag) {
        binding.progress.setVisibility(View.VISIBLE);
        AsyncExecutor.execute(()-> applyWallpaper(tag, bitmap));
    }

    /**
     * Listeners are rebound on every call, so each button captures the bitmap from the latest save
     * rather than an earlier one.
     */
    private void showOptions(Bitmap bitmap) {
        // show options
        binding.optionsOverlay.setVisibility(View.VISIBLE);
        binding.optionsOverlay.animate().alpha(1).setListener(null).start();
        binding.optionsPanel.animate().translationY(0).start();
        binding.optionsOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        binding.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        binding.applyLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed first slides the options panel away, provided its fade-in has
                // reached alpha 1, then the chosen target is applied in the background.
                onBackPressed();
                startApplyWallpaper(bitmap, 0);
            }
        });
        binding.applyHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                startApplyWallpaper(bitmap, 1);
            }
        });
        binding.applyBoth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                startApplyWallpaper(bitmap, 2);
            }
        });
    }

    private void updateSourceSelection() {
        // All three checks derive from the single stored WallpaperType, so at most one item is
        // checked.
        binding.itemDevice.setChecked(AppSettings.getInstance().getWallpaperType() == WallpaperType.DEVICE);
        binding.itemShuffle.setChecked(AppSettings.getInstance().getWallpaperType() == WallpaperType.SHUFFLE);
        binding.itemWallpaper.setChecked(AppSettings.getInstance().getWallpaperType() == WallpaperType.WALLPAPER);
    }

    private void resetSourceSelection() {
        binding.itemDevice.setType(WallpaperType.DEVICE);
        binding.itemShuffle.setType(WallpaperType.SHUFFLE);
        binding.itemWallpaper.setType(WallpaperType.WALLPAPER);
        updateSourceSelection();
    }

    private void bindClickListeners() {
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        binding.itemDevice.setOnClickListener(this::onDeviceClick);
        binding.itemShuffle.setOnClickListener(this::onShuffleClick);
        binding.itemWallpaper.setOnClickListener(this::onWallpaperClick);
    }

    private void onDeviceClick(View view) {
        AppSettings.getInstance().setWallpaperType(WallpaperType.DEVICE);
        updateSourceSelection();
    }

    private void onShuffleClick(View view) {
        // launch only opens the picker and returns at once. The check below looks at files from an
        // earlier shuffle save, so SHUFFLE is selected now only when such a set exists; a new pick
        // is handled later by onShuffleMediaPicked.
        shuffleLauncher.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
        if (new File(getFilesDir() + "/wallpaper/shuffle/0.jpg").exists()) {
            AppSettings.getInstance().setWallpaperType(WallpaperType.SHUFFLE);
            updateSourceSelection();
        }
    }

    private void onWallpaperClick(View view) {
        // The type is switched immediately only if a single wallpaper file from an earlier save
        // exists at this path; a new pick is handled later by onMediaPicked.
        pickImageLauncher.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
        if (new File(getFilesDir() + "/wallpaper/lsWallpaper.jpg").exists()) {
            AppSettings.getInstance().setWallpaperType(WallpaperType.WALLPAPER);
            updateSourceSelection();
        }
    }

    @Override
    public void onRefreshContent() {
        super.onRefreshContent();
    }

    @Override
    public boolean isWallpaperLocked() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // if options is showing hide it
        if (binding.optionsOverlay.getAlpha() == 1) {
            binding.optionsOverlay.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    binding.optionsOverlay.setVisibility(View.GONE);
                }
            }).start();
            binding.optionsPanel.animate().translationY(binding.optionsPanel.getHeight()).start();
            return;
        }
        // While the overlay fades in or out it is visible with alpha below 1, so neither branch
        // runs and back is ignored; only a fully closed panel lets the activity finish.
        if (binding.optionsOverlay.getVisibility() == View.GONE) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SettingsLSWallpaperBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        resetSourceSelection();
        bindClickListeners();

        // Result launchers must be registered during creation, before the activity is started, as
        // the AndroidX result API requires.
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(),
                this::onMediaPicked);
        shuffleLauncher = registerForActivityResult(new ActivityResultContracts.PickMultipleVisualMedia(20),
                this::onShuffleMediaPicked);

        // openPick opens the single-image picker at once, with a hint toast unless toast is false.
        // getExtras returns null when the intent carries no extras; the resulting exception is
        // swallowed, so a plain launch opens normally.
        try {
            boolean pick = getIntent().getExtras().getBoolean("openPick", false);
            if (pick) {
                pickImageLauncher.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
                if (getIntent().getExtras().getBoolean("toast", true)) {
                    Toast.makeText(this, R.string.ls_customize_pick_image, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // Same handling for an intent delivered to an existing instance of the activity.
            boolean pick = intent.getExtras().getBoolean("openPick", false);
            if (pick) {
                pickImageLauncher.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
                if (intent.getExtras().getBoolean("toast", true)) {
                    Toast.makeText(this, R.string.ls_customize_pick_image, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        binding.optionsPanel.post(this::hideOptionsPanel);
    }
}
