/*
 * Shows the notification center settings page: an on/off switch, three color pickers for title,
 * time and message text, a notification-listener switch and an accessibility extension switch.
 * onCreate wires the fixed listeners. onResume calls refreshState, which pulls every value from
 * AppSettings into the switches and color swatches. It then shows either the accessibility request
 * panel or the extension row, depending on whether AccessibilityServiceExt has a live instance.
 * Changes go to AppSettings at once and are passed to the running OverlayService or
 * AccessibilityServiceExt when one exists.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.cardview.widget.CardView;

import com.ralrefen.openlauncher.service.AccessibilityServiceExt;
import com.ralrefen.openlauncher.service.NotificationServiceCustom;
import com.ralrefen.openlauncher.service.OverlayService;
import com.launcher.launcher2022.R;

import app.database2.AppLauncher;
import app.database2.AppSettings;
import app.database2.NotificationAccess;

import lockscreen.SettingsNotificationCenterBinding;

import com.skydoves.colorpickerview.ColorEnvelope;

import base.BaseActivity;

import util.Logger;
import util.StringUtils;

import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

public class SettingsNotificationCenter extends BaseActivity {

    private SettingsNotificationCenterBinding binding;

    private void setupListeners() {
        binding.backButton.setOnClickListener(v -> onBackPressed());
        // Each change, including one triggered by setChecked in refreshState, stores the flag and
        // sends the overlay service the "ACTION_DRAW_CENTER" action.
        binding.notificationCenterSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AppSettings.getInstance().setEnableNotificationCenter(isChecked);
            OverlayService.startServiceExt(SettingsNotificationCenter.this, "ACTION_DRAW_CENTER");
        });

        // The three color rows build the same picker dialog and differ only in their title and in
        // which AppSettings color they store.
        binding.titleColorRow.setOnClickListener(v -> {
            AppLauncher.createColorPicker(SettingsNotificationCenter.this)
                    .setTitle(getString(R.string.settings_notification_color_title_ext))
                    .setPositiveButton(getString(R.string.select), new ColorEnvelopeListener() {
                        @Override
                        public void onColorSelected(ColorEnvelope colorValue, boolean fromUser) {
                            Logger.log("onColorSelected " + colorValue.getColor());
                            // After storing, refreshState repaints the swatch, and a running
                            // overlay service gets drawNC(null) followed by unLockScreen; with no
                            // service, only the stored value and the swatch change.
                            AppSettings.getInstance().setNotificationTitleColor(colorValue.getColor());
                            refreshState();
                            if (OverlayService.overlayService != null) {
                                OverlayService.overlayService.drawNC(null);
                                OverlayService.overlayService.unLockScreen();
                            }
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .attachAlphaSlideBar(true)
                    .attachBrightnessSlideBar(true)
                    .setBottomSpace(12)
                    .show();
        });
        binding.timeColorRow.setOnClickListener(v -> {
            AppLauncher.createColorPicker(SettingsNotificationCenter.this)
                    .setTitle(getString(R.string.settings_notification_color_time_ext))
                    .setPositiveButton(getString(R.string.select), new ColorEnvelopeListener() {
                        @Override
                        public void onColorSelected(ColorEnvelope colorValue, boolean fromUser) {
                            Logger.log("onColorSelected " + colorValue.getColor());
                            AppSettings.getInstance().setNotificationTimeColor(colorValue.getColor());
                            refreshState();
                            if (OverlayService.overlayService != null) {
                                OverlayService.overlayService.drawNC(null);
                                OverlayService.overlayService.unLockScreen();
                            }
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .attachAlphaSlideBar(true)
                    .attachBrightnessSlideBar(true)
                    .setBottomSpace(12)
                    .show();
        });
        binding.msgColorRow.setOnClickListener(v -> {
            AppLauncher.createColorPicker(SettingsNotificationCenter.this)
                    .setTitle(getString(R.string.settings_notification_color_msg_ext))
                    .setPositiveButton(getString(R.string.select), new ColorEnvelopeListener() {
                        @Override
                        public void onColorSelected(ColorEnvelope colorValue, boolean fromUser) {
                            AppSettings.getInstance().setNotificationMsgColor(colorValue.getColor());
                            refreshState();
                            if (OverlayService.overlayService != null) {
                                OverlayService.overlayService.drawNC(null);
                                OverlayService.overlayService.unLockScreen();
                            }
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .attachAlphaSlideBar(true)
                    .attachBrightnessSlideBar(true)
                    .setBottomSpace(12)
                    .show();
        });

        // A row click only flips the switch; the switch listener below does the saving.
        binding.extAccRow.setOnClickListener(v -> binding.extAccSwitch.setChecked(!binding.extAccSwitch.isChecked()));
        binding.extAccSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AppSettings.getInstance().setEnableCenterExtAcc(isChecked);
            // The extension is redrawn only when the accessibility service instance exists;
            // otherwise only the flag is stored.
            if (AccessibilityServiceExt.instance != null) {
                AccessibilityServiceExt.instance.drawCenterExtAcc();
            }
        });
    }

    private void setupPlaceholder() {
    }

    private void requestAccessibility(View view) {
        // Asks the overlay service to show a dialog, passing the int 2 and title and msg pairs
        // built from string resources; it is called from the request button wired in onResume.
        OverlayService.startServiceExt(SettingsNotificationCenter.this, "ACION_DRAW_DIALOG", 2,
                new String[][]{
                        {"title", getString(R.string.request_accessibility_title)},
                        {"msg", getString(R.string.request_accessibility_nc)}
                });
    }

    private void refreshState() {
        // These setChecked calls fire the listeners from setupListeners when the value differs
        // from the current state, so a restore can store the same flag again and, for the center
        // switch, resend the overlay action.
        binding.notificationCenterSwitch.setChecked(AppSettings.getInstance().isEnableNotificationCenter());
        binding.extAccSwitch.setChecked(AppSettings.getInstance().isEnableCenterExtAcc());
        // A no-op listener goes in first so that the setChecked calls further down cannot run the
        // enable-and-request logic; the real listener is attached only after the switch has its
        // state.
        binding.notificationManagerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });

        // Each swatch is an oval filled with the stored color and given a 1 dp outline, white in
        // dark mode and black otherwise, so the swatch keeps an edge whatever its fill.
        GradientDrawable titleShape = new GradientDrawable();
        titleShape.setColor(AppSettings.getInstance().getNotificationTitleColor());
        titleShape.setShape(GradientDrawable.OVAL);

        GradientDrawable timeShape = new GradientDrawable();
        timeShape.setColor(AppSettings.getInstance().getNotificationTimeColor());
        timeShape.setShape(GradientDrawable.OVAL);

        GradientDrawable msgShape = new GradientDrawable();
        msgShape.setColor(AppSettings.getInstance().getNotificationMsgColor());
        msgShape.setShape(GradientDrawable.OVAL);

        if (AppSettings.getInstance().isDarkMode()) {
            titleShape.setStroke(StringUtils.dpToPx(this, 1), Color.WHITE);
            timeShape.setStroke(StringUtils.dpToPx(this, 1), Color.WHITE);
            msgShape.setStroke(StringUtils.dpToPx(this, 1), Color.WHITE);
        } else {
            titleShape.setStroke(StringUtils.dpToPx(this, 1), Color.BLACK);
            timeShape.setStroke(StringUtils.dpToPx(this, 1), Color.BLACK);
            msgShape.setStroke(StringUtils.dpToPx(this, 1), Color.BLACK);
        }

        binding.titleColorPreview.setBackground(titleShape);
        binding.timeColorPreview.setBackground(timeShape);
        binding.msgColorPreview.setBackground(msgShape);

        // The switch shows on only when all three hold: the setting is enabled, NotificationAccess
        // reports the permission granted, and NotificationServiceCustom has a live instance. If
        // any one is missing, the switch shows off even though the setting may be stored as
        // enabled.
        if (AppSettings.getInstance().isEnableNotificationManager() && NotificationAccess.isGranted(SettingsNotificationCenter.this)) {
            if (NotificationServiceCustom.myService != null) {
                binding.notificationManagerSwitch.setChecked(true);
                binding.notificationManagerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            AppSettings.getInstance().setEnableNotificationManager(true);
                            // Turning on stores the flag first, then requests access if the
                            // permission is missing or the listener service instance is null.
                            if (!NotificationAccess.isGranted(SettingsNotificationCenter.this) || NotificationServiceCustom.myService == null)
                                NotificationAccess.request(SettingsNotificationCenter.this);
                        } else {
                            AppSettings.getInstance().setEnableNotificationManager(false);
                        }
                    }
                });
                return;
            }
        }
        // Both branches attach the same listener and differ only in the switch's initial checked
        // state.
        binding.notificationManagerSwitch.setChecked(false);
        binding.notificationManagerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    AppSettings.getInstance().setEnableNotificationManager(true);
                    if (!NotificationAccess.isGranted(SettingsNotificationCenter.this) || NotificationServiceCustom.myService == null)
                        NotificationAccess.request(SettingsNotificationCenter.this);
                } else {
                    AppSettings.getInstance().setEnableNotificationManager(false);
                }
            }
        });
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (AppSettings.getInstance().isDarkMode()) {
            // Only dark mode recolors the two cards; in light mode they keep their layout colors.
            CardView cardView = findViewById(R.id.cardView);
            cardView.setCardBackgroundColor(getCardBackgroundColor());

            cardView = findViewById(R.id.cardView1);
            cardView.setCardBackgroundColor(getCardBackgroundColor());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SettingsNotificationCenterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupPlaceholder();
        setupListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so after the access request the notification switch reflects the
        // new permission and service state.
        refreshState();
        try {
            // With no accessibility instance, the request panel is shown and its button wired;
            // otherwise the panel is hidden and extAccRow made visible. Any exception in this
            // block is ignored.
            if (AccessibilityServiceExt.instance == null) {
                binding.accessibilityRequest.setVisibility(View.VISIBLE);
                binding.accessibilityButton.setOnClickListener(v -> {
                    requestAccessibility(v);
                });
            } else {
                binding.accessibilityRequest.setVisibility(View.GONE);
                binding.extAccRow.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {

        }
    }
}
