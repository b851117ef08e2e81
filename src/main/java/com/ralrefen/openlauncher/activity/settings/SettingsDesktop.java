/*
 * Edits the desktop grid size, bars and labels, contact search, and the desktop background and
 * label colours, all stored in AppSettings. Each handler writes its value immediately and sets
 * QueueRestart. The picker handlers then call refreshSettings, which reads every value back into
 * the texts, switches and colour swatches. The label colour picker uses separate listener classes,
 * so refreshSettings is package-visible. Contact search asks for READ_CONTACTS with request code
 * 1256, and onRequestPermissionsResult matches that code.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.launcher.launcher2022.R;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

import app.database2.AppLauncher;
import app.database2.AppSettings;
import util.NumberPickerListener;

import databinding.SettingsDesktopBinding;

import base.BaseActivity;

import util.StringUtils;

public class SettingsDesktop extends BaseActivity {
    private SettingsDesktopBinding binding;

    private void setupClickListeners() {
        binding.back.setOnClickListener(view -> onBackPressed());

        // The columns picker offers 2 to 8 and reads and writes DesktopRowsOrColumns, the same
        // value refreshSettings shows as the column count; the rows picker below pairs with
        // DesktopColumnsOrRows. A grid change also sets VitLoKhiInit.
        binding.columnsRow.setOnClickListener(view -> AppLauncher.showNumberPickerDialog(SettingsDesktop.this, getString(R.string.settings_desktop_columns), 2, 8, AppSettings.getInstance().getDesktopRowsOrColumns(), new NumberPickerListener() {
            @Override
            public void onValueSelected(int value) {
                AppSettings.getInstance().setDesktopRowsOrColumns(value);
                AppSettings.getInstance().setVitLoKhiInit(true);
                AppSettings.getInstance().setQueueRestart(true);
                refreshSettings();
            }
        }));

        binding.rowsRow.setOnClickListener(view -> AppLauncher.showNumberPickerDialog(SettingsDesktop.this, getString(R.string.settings_desktop_rows), 2, 8, AppSettings.getInstance().getDesktopColumnsOrRows(), new NumberPickerListener() {
            @Override
            public void onValueSelected(int value) {
                AppSettings.getInstance().setDesktopColumnsOrRows(value);
                AppSettings.getInstance().setVitLoKhiInit(true);
                AppSettings.getInstance().setQueueRestart(true);
                refreshSettings();
            }
        }));

        // Tapping a row flips its switch, whose listener stores the value and sets QueueRestart,
        // so row and switch share one path.
        binding.statusBarRow.setOnClickListener(view -> binding.swStatusBar.setChecked(!binding.swStatusBar.isChecked()));
        binding.swStatusBar.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            AppSettings.getInstance().setDesktopStatusBar(isChecked);
            AppSettings.getInstance().setQueueRestart(true);
        });

        binding.fullscreenRow.setOnClickListener(view -> binding.swFullscreen.setChecked(!binding.swFullscreen.isChecked()));
        binding.swFullscreen.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            AppSettings.getInstance().setDesktopFullscreen(isChecked);
            AppSettings.getInstance().setQueueRestart(true);
        });

        binding.positionIndicatorRow.setOnClickListener(view -> binding.swPositionIndicator.setChecked(!binding.swPositionIndicator.isChecked()));
        binding.swPositionIndicator.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            AppSettings.getInstance().setDesktopShowPositionIndicator(isChecked);
            AppSettings.getInstance().setQueueRestart(true);
        });

        binding.showLabelRow.setOnClickListener(view -> binding.swShowLabel.setChecked(!binding.swShowLabel.isChecked()));
        binding.swShowLabel.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            AppSettings.getInstance().setDesktopShowLabel(isChecked);
            AppSettings.getInstance().setQueueRestart(true);
        });

        binding.searchContactsRow.setOnClickListener(view -> binding.swSearchContacts.setChecked(!binding.swSearchContacts.isChecked()));
        binding.swSearchContacts.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // The setting is stored as on before the permission is known; refusing in the dialog
            // or in the system prompt unchecks the switch, which fires this listener again and
            // stores false.
            AppSettings.getInstance().setEnableSearchContacts(isChecked);

            // The dialog appears only when enabling while the permission is missing; turning the
            // switch off, or on with the permission already granted, just stores the value.
            if (isChecked && ContextCompat.checkSelfPermission(SettingsDesktop.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder builder = AppLauncher.createDialogBuilder(SettingsDesktop.this);
                builder.setTitle(getString(R.string.settings_desktop_appearance_search_contacts));
                builder.setMessage(getString(R.string.settings_desktop_appearance_search_contacts_msg_dialog));
                builder.setNegativeButton(R.string.disagree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        binding.swSearchContacts.setChecked(false);
                    }
                });
                builder.setPositiveButton(R.string.agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Runtime permission requests exist only from API 23 on; below that, Agree
                        // requests nothing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            SettingsDesktop.this.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 1256);
                    }
                });
                // The dialog cannot be dismissed by back or by an outside touch, so the user must
                // choose Disagree or Agree.
                builder.setCancelable(false);
                builder.create().show();
            }
        });

        binding.labelColorRow.setOnClickListener(this::showLabelColorDialog);

        binding.backgroundColorRow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Alpha and brightness sliders are attached, so the stored colour may include
                // transparency; selecting stores it, sets QueueRestart and refreshes the swatch.
                AppLauncher.createColorPicker(SettingsDesktop.this).setTitle(getString(R.string.settings_desktop_colors_background_desktop)).setPositiveButton(getString(R.string.select), new ColorEnvelopeListener() {
                    @Override
                    public void onColorSelected(ColorEnvelope selected, boolean fromUser) {
                        AppSettings.getInstance().setDesktopBackgroundColor(selected.getColor());
                        AppSettings.getInstance().setQueueRestart(true);
                        refreshSettings();
                    }
                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).attachAlphaSlideBar(true).attachBrightnessSlideBar(true).setBottomSpace(12).show();
            }
        });
    }

    private void initSettings() {
        refreshSettings();
    }

    private void showLabelColorDialog(View v) {
        // Same picker setup as the background colour, with the select and cancel callbacks held in
        // SettingsDesktopLabelColorListener and SettingsDesktopLabelCancelListener.
        AppLauncher.createColorPicker(SettingsDesktop.this).setTitle(getString(R.string.settings_desktop_colors_label_msg)).setPositiveButton(getString(R.string.select), new SettingsDesktopLabelColorListener(SettingsDesktop.this)).setNegativeButton(getString(R.string.cancel), new SettingsDesktopLabelCancelListener(SettingsDesktop.this)).attachAlphaSlideBar(true).attachBrightnessSlideBar(true).setBottomSpace(12).show();
    }

    /**
     * Package-visible so SettingsDesktopLabelColorListener can call it after a selection. Switch
     * setChecked calls here fire their listeners only when the state changes, and the values were
     * just read from AppSettings, so later refreshes normally change no switch.
     */
    final void refreshSettings() {
        binding.tvColumns.setText(getString(R.string.settings_desktop_columns_size) + " " + AppSettings.getInstance().getDesktopRowsOrColumns());
        binding.tvRows.setText(getString(R.string.settings_desktop_rows_size) + " " + AppSettings.getInstance().getDesktopColumnsOrRows());
        // The label text carries the placeholder xxxxxx, which is replaced by the app name.
        binding.tvStatusBarExt.setText(getString(R.string.settings_desktop_appearance_status_bar_ext).replace("xxxxxx", getString(R.string.app_name)));
        binding.swStatusBar.setChecked(AppSettings.getInstance().isDesktopStatusBar());
        binding.swFullscreen.setChecked(AppSettings.getInstance().isDesktopFullscreen());
        binding.swPositionIndicator.setChecked(AppSettings.getInstance().isDesktopShowPositionIndicator());
        binding.swShowLabel.setChecked(AppSettings.getInstance().isDesktopShowLabel());
        // Each colour is previewed as an oval swatch with a 1 dp outline, converted to pixels by
        // dpToPx.
        GradientDrawable previewDrawable = new GradientDrawable();
        previewDrawable.setColor(AppSettings.getInstance().getDesktopBackgroundColor());
        previewDrawable.setShape(GradientDrawable.OVAL);
        GradientDrawable iconLabelDrawable = new GradientDrawable();
        iconLabelDrawable.setColor(AppSettings.getInstance().getLabelColor());
        iconLabelDrawable.setShape(GradientDrawable.OVAL);
        if (AppSettings.getInstance().isDarkMode()) {
            // The outline is white in dark mode and black otherwise, so it contrasts with the
            // theme background.
            previewDrawable.setStroke(StringUtils.dpToPx(SettingsDesktop.this, 1), Color.WHITE);
            iconLabelDrawable.setStroke(StringUtils.dpToPx(SettingsDesktop.this, 1), Color.WHITE);
        } else {
            previewDrawable.setStroke(StringUtils.dpToPx(SettingsDesktop.this, 1), Color.BLACK);
            iconLabelDrawable.setStroke(StringUtils.dpToPx(SettingsDesktop.this, 1), Color.BLACK);
        }
        binding.backgroundColorPreview.setBackground(previewDrawable);
        binding.labelColorPreview.setBackground(iconLabelDrawable);
        binding.swSearchContacts.setChecked(AppSettings.getInstance().isEnableSearchContacts());
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (AppSettings.getInstance().isDarkMode()) {
            ((CardView) findViewById(R.id.cardView0)).setCardBackgroundColor(getCardBackgroundColor());
            ((CardView) findViewById(R.id.cardView1)).setCardBackgroundColor(getCardBackgroundColor());
            ((CardView) findViewById(R.id.cardView2)).setCardBackgroundColor(getCardBackgroundColor());
        }
    }

    /**
     * A refused READ_CONTACTS turns the contacts switch (and so the stored setting) back off.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array means the request was interrupted, and that is treated like
        // a refusal.
        if (requestCode == 1256 && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            binding.swSearchContacts.setChecked(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set binding
        binding = SettingsDesktopBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Values are loaded before the listeners are attached, so the initial setChecked calls
        // store nothing and open no permission dialog.
        initSettings();
        setupClickListeners();
    }
}
