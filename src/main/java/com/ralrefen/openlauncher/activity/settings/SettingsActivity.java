/*
 * Builds the launcher's settings menu in code. Each addRow call inflates a TextView row, sets its
 * title and binds it to an Intent that opens one screen, and rows appear in the order of the
 * calls. applyTheme recolours the header and every row for light or dark mode, so every child of
 * the list must be a TextView.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.launcher.launcher2022.R;

import app.database2.AppSettings;
import base.BaseActivity;

/**
 * The launcher's settings: a list with one row per settings screen, each row opening its screen.
 * It is also the launcher's entry in the app list (see AppItemPopup's uninstall rule).
 */
public class SettingsActivity extends BaseActivity {

    /**
     * applyTheme casts every child of this layout to TextView, so only TextView rows may be added
     * to it.
     */
    private LinearLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        list = findViewById(R.id.llSettings);
        // Rows: addRow(title, screen) for each settings screen in the build.
        addRow(R.string.select_theme_settings_title, new Intent(this, com.ralrefen.openlauncher.activity.start.SelectThemeActivityV2.class).putExtra("isSettings", true));
        addRow(R.string.theme_tab_theme, com.ralrefen.openlauncher.activity.ThemeActivity.class);
        addRow(R.string.theme_gift_title, com.ralrefen.openlauncher.activity.ThemeGiftActivity.class);
        addRow(R.string.settings_notification_center, SettingsNotificationCenter.class);
        addRow(R.string.settings_lock_screen, SettingsLockScreen.class);
        addRow(R.string.settings_useful_tools, SettingsUsefulTools.class);
        addRow(R.string.settings_weather, com.ralrefen.openlauncher.activity.WeatherActivity.class);
        addRow(R.string.settings_weather_title, SettingsWeather.class);
        addRow(R.string.settings_al, SettingsAL.class);
        addRow(R.string.settings_title_cc, SettingsControlCenter.class);
        addRow(R.string.settings_dark_mode, SettingsDarkMode.class);
        addRow(R.string.settings_desktop, SettingsDesktop.class);
        addRow(R.string.settings_transformer, SettingsTransformer.class);
        addRow(R.string.settings_touch, SettingsTouch.class);
    }

    @Override
    public void applyTheme() {
        // The base theme is applied first; the text colours are then set on top of it.
        super.applyTheme();
        int textColor = ContextCompat.getColor(this, AppSettings.getInstance().isDarkMode() ? R.color.Dark_TextColor : R.color.Light_TextColor);
        ((TextView) findViewById(R.id.tvTitle)).setTextColor(textColor);
        // Every row added by addRow is recoloured, however many there are.
        for (int i = 0; i < list.getChildCount(); i++) {
            ((TextView) list.getChildAt(i)).setTextColor(textColor);
        }
    }

    private void addRow(int title, Class<? extends Activity> screen) {
        // Wraps the screen class in an explicit Intent and hands it to the Intent overload.
        addRow(title, new Intent(this, screen));
    }

    private void addRow(int title, Intent screen) {
        // attachToRoot is false, so the list's layout params are used while the row is added
        // explicitly below; the inflated root must be a TextView.
        TextView row = (TextView) LayoutInflater.from(this).inflate(R.layout.activity_settings_row, list, false);
        row.setText(title);
        // The same Intent instance is started on every tap of this row.
        row.setOnClickListener(v -> startActivity(screen));
        list.addView(row);
    }
}
