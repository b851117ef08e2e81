/*
 * Edits the dark-mode setting, which is stored as 0 for light, 1 for dark and 2 for following the
 * system. The light and dark rows and checkboxes go through setDarkMode, and the system switch
 * goes through onSystemModeToggled. A change of the effective mode is announced by posting an
 * action_change_darkmode event on the EventBus. updateSwitches reads the stored mode back into the
 * controls on creation and whenever the theme is applied, and it keeps both checkboxes disabled
 * while the system is followed.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.launcher.launcher2022.R;

import app.database2.ActionEvent;
import app.database2.AppSettings;

import databinding.SettingsDarkModeBinding;

import base.BaseActivity;

public class SettingsDarkMode extends BaseActivity {
    private SettingsDarkModeBinding binding;

    private void setupClickListeners() {
        binding.back.setOnClickListener(view -> onBackPressed());

        binding.lightRow.setOnClickListener(view -> setDarkMode(false));

        binding.cbLight.setOnClickListener(this::onLightModeClick);

        binding.darkRow.setOnClickListener(view -> setDarkMode(true));

        binding.cbDark.setOnClickListener(this::onDarkModeClick);

        // The system switch uses a click listener, so the setChecked calls in setDarkMode and
        // updateSwitches do not run onSystemModeToggled.
        binding.swSystem.setOnClickListener(this::onSystemModeToggled);
    }

    private void initState() {
        updateSwitches();
    }

    private void onLightModeClick(View v) {
        setDarkMode(false);
    }

    private void onDarkModeClick(View v) {
        setDarkMode(true);
    }

    private void onSystemModeToggled(View v) {
        if (binding.swSystem.isChecked()) {
            AppSettings.getInstance().setDarkMode(2);

            boolean isDarkMode = AppSettings.getInstance().isDarkMode();
            // The event is posted and the activity recreated only when following the system
            // changes the effective mode, for example when the system is dark while light was
            // chosen.
            if (isDarkMode != binding.cbDark.isChecked()) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new ActionEvent("action_change_darkmode"));
                binding.cbLight.setChecked(!isDarkMode);
                binding.cbDark.setChecked(isDarkMode);
                recreate();
            }

        } else {
            // Turning system mode off keeps the current look: if the system was dark, cbDark is
            // checked and mode 1 is stored.
            AppSettings.getInstance().setDarkMode(binding.cbDark.isChecked() ? 1 : 0);
        }

        binding.cbDark.setEnabled(AppSettings.getInstance().getDarkMode() != 2);
        binding.cbLight.setEnabled(AppSettings.getInstance().getDarkMode() != 2);
    }

    private void setDarkMode(boolean isDark) {
        // Toggle switches
        binding.cbLight.setChecked(!isDark);
        binding.cbDark.setChecked(isDark);

        // Nothing more to do if the mode is unchanged
        boolean isAlreadyDarkMode = AppSettings.getInstance().isDarkMode();
        // When the effective mode already matches, nothing is stored; so a row tap that agrees
        // with the system while it is followed leaves mode 2 in place.
        if (isDark == isAlreadyDarkMode) return;

        // Stop following the system mode
        binding.swSystem.setChecked(false);

        // Change theme
        AppSettings.getInstance().setDarkMode(isDark ? 1 : 0);
        org.greenrobot.eventbus.EventBus.getDefault().post(new ActionEvent("action_change_darkmode"));
    }

    private void updateSwitches() {
        boolean isDarkMode = AppSettings.getInstance().isDarkMode();
        binding.cbLight.setChecked(!isDarkMode);
        binding.cbDark.setChecked(isDarkMode);
        binding.swSystem.setChecked(AppSettings.getInstance().getDarkMode() == 2);
        binding.cbDark.setEnabled(AppSettings.getInstance().getDarkMode() != 2);
        binding.cbLight.setEnabled(AppSettings.getInstance().getDarkMode() != 2);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (AppSettings.getInstance().isDarkMode()) {
            binding.modeContainer.setBackgroundResource(R.drawable.settings_darkmode_bg_dark);
            binding.divider.setBackgroundColor(ContextCompat.getColor(this, R.color.white10));
        }
        updateSwitches();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set binding
        binding = SettingsDarkModeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initState();
        setupClickListeners();
    }
}
