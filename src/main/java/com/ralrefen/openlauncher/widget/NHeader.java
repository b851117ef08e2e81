/*
 * Binds the header's child views in initView, which must run before the other methods because they
 * use those fields. The caller supplies the time and date texts. applyTheme tints the icon, the
 * media button and the texts with the colour and font from AppSettings. The media button forwards
 * taps to the last MediaControlListener given.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.launcher.launcher2022.R;
import com.ralrefen.openlauncher.service.NotificationServiceCustom;

import app.database2.AppSettings;
import app.ui.MediaControlListener;

/**
 * The first row of the notification list: the lock-screen header (lock icon, time, date) in the
 * font and colour chosen in SettingsLSLayout, and a play/pause control while some app plays media.
 */
public class NHeader extends LinearLayout {
    private ImageView icon, media;
    private TextView time, date;
    private MediaControlListener mediaListener;

    public NHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The flag is the adapter's icon-pack flag; the header looks the same either way.
     */
    public void initView(boolean useIconPack) {
        icon = findViewById(R.id.ivIcon);
        time = findViewById(R.id.tvTime);
        date = findViewById(R.id.tvDate);
        media = findViewById(R.id.ivMedia);
        // The tap reads mediaListener when it happens, so a listener set later through
        // updateMediaControl is the one called.
        media.setOnClickListener(v -> {
            if (mediaListener != null) {
                mediaListener.onPlayPause();
            }
        });
    }

    public void updateTexts(String timeText, String dateText) {
        time.setText(timeText);
        date.setText(dateText);
    }

    public void updateMediaControl(boolean active, MediaControlListener listener) {
        mediaListener = listener;
        media.setVisibility(active ? VISIBLE : GONE);
    }

    public void refreshMediaControl() {
        // Re-checks the notification service for an active media controller while keeping the
        // current listener; when myService is null, the control is hidden.
        NotificationServiceCustom service = NotificationServiceCustom.myService;
        updateMediaControl(service != null && service.checkMpController(), mediaListener);
    }

    public void applyTheme(boolean useIconPack) {
        int color = AppSettings.getInstance().getLsCustomHeaderColor();
        Typeface typeface = AppSettings.getInstance().getLsCustomHeaderTypeface();
        icon.setColorFilter(color);
        media.setColorFilter(color);
        time.setTextColor(color);
        date.setTextColor(color);
        time.setTypeface(typeface);
        date.setTypeface(typeface);
    }
}
