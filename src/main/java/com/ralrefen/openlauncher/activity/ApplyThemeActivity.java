/*
 * Shows an applying screen for the pack named in the intent. On a background executor it stores
 * the pack in the settings, swaps the loaded icon pack and reloads the app list. Only after that
 * does it restart the launcher on the UI thread. Without a package name it finishes at once.
 */
package com.ralrefen.openlauncher.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.launcher.launcher2022.R;
import com.ralrefen.openlauncher.theme.IconPackManager;
import com.ralrefen.openlauncher.theme.ThemeSettings;

import app.database2.AppLauncher;
import app.database2.AppManager;
import app.database2.AppSettings;
import util.AsyncExecutor;

/**
 * Applies an installed theme pack (extras "packageName" and "label") as the launcher's icon pack,
 * then restarts the launcher so that Home draws the pack's icons.
 */
public class ApplyThemeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_theme);
        String packageName = getIntent().getStringExtra("packageName");
        String label = getIntent().getStringExtra("label");
        if (TextUtils.isEmpty(packageName)) {
            // The return stops onCreate here, so no work starts for an activity that is already
            // finishing.
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tvApplying)).setText(getString(R.string.theme_applying, TextUtils.isEmpty(label) ? packageName : label));
        // Reading the pack and the apps' icons runs off the UI thread.
        AsyncExecutor.execute(() -> {
            applyPack(packageName);
            // The restart is posted to the UI thread only after applyPack has returned, so the
            // launcher comes back with the new icons already loaded.
            runOnUiThread(() -> AppLauncher.restartLauncher(this));
        });
    }

    /**
     * The store's uninstall steps (ThemeDetailActivity), with the pack in place of the launcher's
     * own package; the apps are read again so that they take the pack's icons.
     */
    private void applyPack(String packageName) {
        // The order matters: the setting is saved first, then the old pack is released, the new
        // one is initialised, and the apps are reloaded last. This way the apps are read after the
        // pack is in place.
        AppSettings.getInstance().setIconPack(packageName);
        IconPackManager.release(true);
        ThemeSettings.get().usingBack(true);
        IconPackManager.init(true, true, true);
        AppManager.getInstance(this).reloadApps();
    }
}
