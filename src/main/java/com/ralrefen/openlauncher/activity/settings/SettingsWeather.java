/*
 * Edits two weather settings, refresh delay and temperature units, each through a list dialog
 * built with AppLauncher.createDialogBuilder. onCreate writes the stored values into the labels,
 * and each choice in a dialog is saved to AppSettings and its label updated. A change of units
 * also marks the weather for a forced update and sets an OK result for the caller.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.launcher.launcher2022.R;

import app.database2.AppLauncher;
import app.database2.AppSettings;

import app.lockscreen.SettingsWeatherBinding;

import base.BaseActivity;

public class SettingsWeather extends BaseActivity {
    private SettingsWeatherBinding binding;

    private void setListeners() {
        binding.back.setOnClickListener(view -> SettingsWeather.this.onBackPressed());
        binding.llDelayTime.setOnClickListener(view -> {
            AlertDialog.Builder builder = AppLauncher.createDialogBuilder(SettingsWeather.this);
            builder.setTitle(SettingsWeather.this.getString(R.string.settings_weather_delay_time));
            final ArrayAdapter arrayAdapter = new ArrayAdapter(SettingsWeather.this, R.layout.select_dialog_item);
            String minutes = SettingsWeather.this.getString(R.string.minutes);
            // Row index i maps to (i + 1) * 30 minutes, so the six rows cover 30 to 180.
            arrayAdapter.add("30 " + minutes);
            arrayAdapter.add("60 " + minutes);
            arrayAdapter.add("90 " + minutes);
            arrayAdapter.add("120 " + minutes);
            arrayAdapter.add("150 " + minutes);
            arrayAdapter.add("180 " + minutes);
            builder.setAdapter(arrayAdapter, (dialogInterface, i) -> {
                // Example: the third row, i = 2, stores 90.
                AppSettings.getInstance().setWeatherDelayTime((i + 1) * 30);
                // The label is read back from AppSettings rather than built from i, so it shows
                // the stored value.
                SettingsWeather.this.binding.tvDelayTime.setText(AppSettings.getInstance().getWeatherDelayTime() + " " + SettingsWeather.this.getString(R.string.minutes));
            });
            builder.setCancelable(true);
            builder.create().show();
        });
        binding.llUnits.setOnClickListener(view -> {
            AlertDialog.Builder builder = AppLauncher.createDialogBuilder(SettingsWeather.this);
            builder.setTitle(SettingsWeather.this.getString(R.string.settings_weather_units));
            final ArrayAdapter arrayAdapter = new ArrayAdapter(SettingsWeather.this, R.layout.select_dialog_item);
            // Row order matches the stored unit code: 0 Celsius, 1 Fahrenheit, 2 Kelvin.
            arrayAdapter.add(SettingsWeather.this.getString(R.string.settings_weather_units_c));
            arrayAdapter.add(SettingsWeather.this.getString(R.string.settings_weather_units_f));
            arrayAdapter.add(SettingsWeather.this.getString(R.string.settings_weather_units_k));
            builder.setAdapter(arrayAdapter, (dialogInterface, i) -> {
                // Picking the unit already stored does nothing: no result, no forced update, no
                // label change.
                if (AppSettings.getInstance().getWeatherUnits() != i) {
                    // -1 is the value of RESULT_OK.
                    setResult(-1);
                    AppSettings.getInstance().setWeatherForceUpdate(true);
                    AppSettings.getInstance().setWeatherUnits(i);
                    // Same mapping as updateLabels: 0 and 1 have their own labels and any other
                    // code shows Kelvin.
                    switch (AppSettings.getInstance().getWeatherUnits()) {
                        case 0:
                            binding.tvUnits.setText(SettingsWeather.this.getString(R.string.settings_weather_units_c));
                            break;
                        case 1:
                            binding.tvUnits.setText(SettingsWeather.this.getString(R.string.settings_weather_units_f));
                            break;
                        default:
                            binding.tvUnits.setText(SettingsWeather.this.getString(R.string.settings_weather_units_k));
                            break;
                    }
                }
            });
            builder.setCancelable(true);
            builder.create().show();
        });
    }

    private void updateLabels() {
        binding.tvDelayTime.setText(AppSettings.getInstance().getWeatherDelayTime() + " " + getString(R.string.minutes));
        // Any unit code other than 0 or 1 falls through to the Kelvin label.
        switch (AppSettings.getInstance().getWeatherUnits()) {
            case 0:
                binding.tvUnits.setText(getString(R.string.settings_weather_units_c));
                return;
            case 1:
                binding.tvUnits.setText(getString(R.string.settings_weather_units_f));
                return;
            default:
                binding.tvUnits.setText(getString(R.string.settings_weather_units_k));
                return;
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (AppSettings.getInstance().isDarkMode()) {
            ((CardView) findViewById(R.id.cardView0)).setCardBackgroundColor(getBackgroundColor());
            ((CardView) findViewById(R.id.cardView1)).setCardBackgroundColor(getBackgroundColor());
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = SettingsWeatherBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        updateLabels();
        setListeners();
    }

}
