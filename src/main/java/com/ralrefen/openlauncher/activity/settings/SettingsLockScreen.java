/*
 * Shows the lock screen settings page: switches for the lock screen and its security, entries that
 * open the PIN, pattern, layout and wallpaper screens, and an optional tutorial hint. onCreate
 * inflates the binding, reads the "tutorial" extra and wires listeners. onPostCreate schedules the
 * hint, and onResume copies the stored AppSettings values back into the controls. Each toggle
 * writes straight to the AppSettings singleton, so there is no separate save step.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.ralrefen.openlauncher.service.OverlayService;
import com.huyanh.base.dao.BaseTypeface;
import com.launcher.launcher2022.R;

import app.database2.AppSettings;

import lockscreen.SettingsLockScreenBinding;

import base.BaseActivity;

import util.StringUtils;

public class SettingsLockScreen extends BaseActivity {

    private SettingsLockScreenBinding binding;
    /**
     * Set in onCreate from the launching intent and read in onPostCreate; stays false when the
     * intent carries no extras.
     */
    private boolean tutorialRequested = false;

    private void setupListeners() {
        binding.backButton.setOnClickListener(v -> onBackPressed());
        // A row click only flips the switch; the switch listener below then stores the value, so
        // row and switch share one save path.
        binding.lockScreenRow.setOnClickListener(v -> binding.lockScreenSwitch.setChecked(!binding.lockScreenSwitch.isChecked()));
        binding.lockScreenSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AppSettings.getInstance().setLockScreenEnable(isChecked);
            // Turning the lock screen off also tells a running overlay service to unlock; when
            // that service is not running, only the setting changes.
            if (!isChecked) {
                if (OverlayService.overlayService != null) {
                    OverlayService.overlayService.unLockScreen();
                }
            }
        });

        binding.securityRow.setOnClickListener(v -> binding.securitySwitch.setChecked(!binding.securitySwitch.isChecked()));
        binding.securitySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AppSettings.getInstance().setLockScreenSecurityEnable(isChecked);
        });

        // Row and option open the same editor; the option's checked state is not touched here but
        // is recomputed from the stored style when this screen resumes.
        binding.pinRow.setOnClickListener(v -> {
            startActivity(new Intent(SettingsLockScreen.this, SettingsPINActivity.class));
        });
        binding.pinOption.setOnClickListener(v -> {
            startActivity(new Intent(SettingsLockScreen.this, SettingsPINActivity.class));
        });
        binding.patternRow.setOnClickListener(v -> {
            startActivity(new Intent(SettingsLockScreen.this, SettingsPatternActivity.class));
        });
        binding.patternOption.setOnClickListener(v -> {
            startActivity(new Intent(SettingsLockScreen.this, SettingsPatternActivity.class));
        });

        binding.layoutRow.setOnClickListener(this::openLSLayout);
        binding.wallpaperRow.setOnClickListener(this::openLSWallpaper);
    }


    private void setupFonts() {
        binding.pinOption.setTypeface(BaseTypeface.getRegular());
        binding.patternOption.setTypeface(BaseTypeface.getRegular());
    }

    private void openLSLayout(View view) {
        startActivity(new Intent(SettingsLockScreen.this, SettingsLSLayout.class));
    }

    private void openLSWallpaper(View view) {
        startActivity(new Intent(SettingsLockScreen.this, SettingsLSWallpaper.class));
    }

    private void showTutorial() {
        int[] loc = new int[2];
        binding.lockScreenSwitch.getLocationOnScreen(loc);
        // Anchors the hint 13 dp right of and 16 dp above the switch's on-screen top-left corner,
        // converted to pixels the same way as the 26 dp icon size.
        loc[0] = loc[0] + StringUtils.dpToPx(this, 13);
        loc[1] = loc[1] - StringUtils.dpToPx(this, 16);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_baseline_touch_app_24_black);
        int[] drawableSize = new int[]{StringUtils.dpToPx(this, 26),
                StringUtils.dpToPx(this, 26)};
        binding.tutorialView.show(drawable, getString(R.string.dialog_ls_dup_msg_tutorial_settings), "settings_ls", drawableSize, loc, new TutorialCallback(this));
    }

    private void syncSwitchStates() {
        // The listeners are already attached, so setChecked re-runs them whenever the restored
        // value differs from the switch's current state, writing the same value back and, for a
        // disabled lock screen, calling unLockScreen.
        binding.lockScreenSwitch.setChecked(AppSettings.getInstance().isLockScreenEnable());
        binding.securitySwitch.setChecked(AppSettings.getInstance().isLockScreenSecurityEnable());
        // A style other than -1, 0 or 1 leaves both options as they were.
        switch (AppSettings.getInstance().getLockScreenSecurityStyle()) {
            case -1:
                // None
                binding.pinOption.setChecked(false);
                binding.patternOption.setChecked(false);
                break;
            case 0:
                // Security PIN
                binding.pinOption.setChecked(true);
                binding.patternOption.setChecked(false);
                break;
            case 1:
                // Security Pattern
                binding.pinOption.setChecked(false);
                binding.patternOption.setChecked(true);
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (AppSettings.getInstance().isDarkMode()) {
            CardView cardView = findViewById(R.id.cardView0);
            cardView.setCardBackgroundColor(getCardBackgroundColor());
            binding.patternOption.setTextColor(getPrimaryTextColor());
            binding.pinOption.setTextColor(getPrimaryTextColor());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SettingsLockScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        try {
            // getExtras() returns null when no extras were sent; the exception this causes is
            // swallowed and tutorialRequested stays false.
            tutorialRequested = getIntent().getExtras().getBoolean("tutorial", false);
        } catch (Exception ignored) {

        }
        setupFonts();
        setupListeners();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The one-second delay lets layout finish so that getLocationOnScreen in showTutorial
        // reports the switch's real position.
        if (tutorialRequested)
            new Handler().postDelayed(this::showTutorial, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so changes made in the PIN, pattern or other sub-screens appear
        // when the user comes back.
        syncSwitchStates();
    }

}
