/*
 * Previews the lock screen header (icon, time and date) over the saved lock screen wallpaper and
 * lets the user restyle it with a color picker and eight font buttons. onCreate loads the stored
 * color, font style and weight code into fields. The picker listener and the font handlers then
 * overwrite those fields, and the preview reads them back through applyTextColor and
 * updateFontSelection. Nothing is persisted until save, which writes both values to AppSettings
 * and notifies the overlay service instance; close just finishes. A main-thread handler keeps the
 * clock text current until onDestroy removes it.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrefen.openlauncher.service.OverlayService;
import com.huyanh.base.dao.BaseTypeface;
import com.launcher.launcher2022.R;

import app.database2.AppLauncher;
import app.database2.AppSettings;

import app.lockscreen.SettingsLSLayoutBinding;

import com.skydoves.colorpickerview.ColorEnvelope;

import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

import util.AppState;
import util.AsyncExecutor;

public class SettingsLSLayout extends AppCompatActivity {
    private SettingsLSLayoutBinding binding;

    private Handler handler;

    /**
     * Header tint shared by the preview and by save; onCreate replaces it with the stored color,
     * and each color picker selection replaces it after that.
     */
    private int textColor = Color.WHITE;
    private BaseTypeface.STYLE fontStyle;
    /**
     * Weight code decoded by getTypeface: 0 regular, 1 medium, 2 thin, 5 bold, 6 italic, anything
     * else regular. Each font button stores the code matching the face its own label uses in
     * initViews; for example, Open Sans gets 2 and its label is set in the thin face.
     */
    private int fontWeight;

    /**
     * Re-posts itself every 10 ms on the activity handler, so the time and date text is re-read
     * from AppSettings about a hundred times a second until onDestroy removes it.
     */
    private Runnable clockUpdater = new Runnable() {
        @Override
        public void run() {
            binding.header.tvTime.setText(AppSettings.getInstance().getCurrentTimeText());
            binding.header.tvDate.setText(AppSettings.getInstance().getDateText());
            handler.postDelayed(this, 10L);
        }
    };

    private void onCloseClick(View v) {
        finish();
    }

    private void onSaveClick(View view) {
        // The edited color and font are written back only here; leaving through close or back
        // discards them.
        AppSettings.getInstance().setLsCustomHeaderColor(textColor);
        AppSettings.getInstance().setLsCustomHeaderTypeface(fontStyle, fontWeight);
        // The service's instance is read from a static field that can be null; the check skips the
        // drawNC call in that case.
        OverlayService overlayService = OverlayService.overlayService;
        if (overlayService != null) {
            overlayService.drawNC(null);
        }
        finish();
    }

    private void onHidePanelClick(View v) {
        hidePanel();
    }

    private void onShowPanelClick(View v) {
        showPanel();
    }

    private void onShowPanelTextClick(View v) {
        showPanel();
    }

    /**
     * Having a listener at all makes the bottom panel clickable, so taps on it are consumed by the
     * panel rather than passed to views behind it.
     */
    private static void onIgnoreClick(View v) {

    }

    private void onRobotoClick(View view) {
        fontStyle = BaseTypeface.STYLE.Roboto;
        fontWeight = 0;
        updateFontSelection();
    }

    private void onOpenSansClick(View view) {
        fontStyle = BaseTypeface.STYLE.Open_Sans;
        fontWeight = 2;
        updateFontSelection();
    }

    private void applyBackground(Bitmap bitmap) {
        binding.background.setBackground(new BitmapDrawable(getResources(), bitmap));
    }

    private void loadWallpaper() {
        // Runs on an AsyncExecutor thread started from onCreate; only the view update is moved to
        // the UI thread, since views may be touched only from it.
        Bitmap bitmap = AppLauncher.loadLsWallpaper(this);
        runOnUiThread(() -> applyBackground(bitmap));
    }

    private void showPanel() {
        // Acts only when the panel sits fully off-screen, with translationY equal to its height as
        // hidePanel leaves it. When the panel is shown at 0 or mid-slide this returns, so repeated
        // taps on the time or date don't restart the animation.
        if (binding.bottomPanel.getTranslationY() != binding.bottomPanel.getHeight()) {
            return;
        }
        // Re-asserts the off-screen start position before the panel becomes visible again, so the
        // slide begins from below.
        binding.bottomPanel.setTranslationY(binding.bottomPanel.getHeight());
        binding.bottomPanel.setVisibility(View.VISIBLE);
        // Clears the listener hidePanel set on the same animator; otherwise its onAnimationEnd
        // would set the panel GONE again at the end of this slide-in.
        binding.bottomPanel.animate().translationY(0).setListener(null).start();
    }

    private void applyTextColor() {
        binding.header.ivIcon.setColorFilter(textColor);
        binding.header.tvTime.setTextColor(textColor);
        binding.header.tvDate.setTextColor(textColor);
    }

    private void updateFontSelection() {
        binding.header.tvTime.setTypeface(getTypeface(fontStyle, fontWeight));
        binding.header.tvDate.setTypeface(getTypeface(fontStyle, fontWeight));
        // Every button's highlight is cleared first, then only the current style's button gets the
        // selection drawable, so at most one stays marked.
        binding.fontRoboto.setBackground(null);
        binding.fontOpenSans.setBackground(null);
        binding.fontBarlowCondensed.setBackground(null);
        binding.fontChanga.setBackground(null);
        binding.fontIbmPlexMono.setBackground(null);
        binding.fontCrimsonPro.setBackground(null);
        binding.fontFiraCode.setBackground(null);
        binding.fontMuseoModerno.setBackground(null);
        switch (fontStyle) {
            case Roboto:
                binding.fontRoboto.setBackgroundResource(R.drawable.ls_custom_layout_bg_font_select);
                break;
            case Open_Sans:
                binding.fontOpenSans.setBackgroundResource(R.drawable.ls_custom_layout_bg_font_select);
                break;
            case Barlow_Condensed:
                binding.fontBarlowCondensed.setBackgroundResource(R.drawable.ls_custom_layout_bg_font_select);
                break;
            case Changa:
                binding.fontChanga.setBackgroundResource(R.drawable.ls_custom_layout_bg_font_select);
                break;
            case IBM_Plex_Mono:
                binding.fontIbmPlexMono.setBackgroundResource(R.drawable.ls_custom_layout_bg_font_select);
                break;
            case Crimson_Pro:
                binding.fontCrimsonPro.setBackgroundResource(R.drawable.ls_custom_layout_bg_font_select);
                break;
            case Fira_Code:
                binding.fontFiraCode.setBackgroundResource(R.drawable.ls_custom_layout_bg_font_select);
                break;
            case Museo_Moderno:
                binding.fontMuseoModerno.setBackgroundResource(R.drawable.ls_custom_layout_bg_font_select);
                break;
        }
    }

    private Typeface getTypeface(BaseTypeface.STYLE style, int weight) {
        // Any exception from the style's accessors, including one from a null style, falls back to
        // Roboto regular.
        try {
            return switch (weight) {
                case 0 -> style.getRegular();
                case 1 -> style.getMedium();
                case 2 -> style.getThin();
                case 5 -> style.getBold();
                case 6 -> style.getItalic();
                default -> style.getRegular();
            };
        } catch (Exception e) {
            return BaseTypeface.STYLE.Roboto.getRegular();
        }
    }

    private void hidePanel() {
        // GONE is set only when the slide-out finishes, so this skips a panel that is already
        // hidden.
        if (binding.bottomPanel.getVisibility() == View.GONE) {
            return;
        }
        binding.bottomPanel.animate().translationY(binding.bottomPanel.getHeight()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.bottomPanel.setVisibility(View.GONE);
            }
        }).start();
    }

    private void bindClickListeners() {
        binding.close.setOnClickListener(this::onCloseClick);
        binding.save.setOnClickListener(this::onSaveClick);
        binding.background.setOnClickListener(this::onHidePanelClick);
        binding.header.tvDate.setOnClickListener(this::onShowPanelClick);
        binding.header.tvTime.setOnClickListener(this::onShowPanelTextClick);
        binding.bottomPanel.setOnClickListener(SettingsLSLayout::onIgnoreClick);
        binding.fontRoboto.setOnClickListener(this::onRobotoClick);
        binding.fontOpenSans.setOnClickListener(this::onOpenSansClick);
        binding.fontBarlowCondensed.setOnClickListener(this::onBarlowCondensedClick);
        binding.fontChanga.setOnClickListener(this::onChangaClick);
        binding.fontIbmPlexMono.setOnClickListener(this::onIbmPlexMonoClick);
        binding.fontCrimsonPro.setOnClickListener(this::onCrimsonProClick);
        binding.fontFiraCode.setOnClickListener(this::onFiraCodeClick);
        binding.fontMuseoModerno.setOnClickListener(this::onMuseoModernoClick);
    }

    private void initViews() {
        binding.header.tvTime.setBackgroundResource(R.drawable.ls_custom_layout_bg_edit);
        binding.header.tvDate.setBackgroundResource(R.drawable.ls_custom_layout_bg_edit);
        binding.fontRoboto.setTypeface(BaseTypeface.STYLE.Roboto.getRegular());
        binding.fontOpenSans.setTypeface(BaseTypeface.STYLE.Open_Sans.getThin());
        binding.fontBarlowCondensed.setTypeface(BaseTypeface.STYLE.Barlow_Condensed.getRegular());
        binding.fontChanga.setTypeface(BaseTypeface.STYLE.Changa.getItalic());
        binding.fontIbmPlexMono.setTypeface(BaseTypeface.STYLE.IBM_Plex_Mono.getMedium());
        binding.fontCrimsonPro.setTypeface(BaseTypeface.STYLE.Crimson_Pro.getBold());
        binding.fontFiraCode.setTypeface(BaseTypeface.STYLE.Fira_Code.getMedium());
        binding.fontMuseoModerno.setTypeface(BaseTypeface.STYLE.Museo_Moderno.getRegular());
        // setInitialColor reads textColor, so onCreate must load the stored color before calling
        // this.
        binding.colorPicker.attachBrightnessSlider(binding.colorSlider);
        binding.colorPicker.setInitialColor(textColor);
        binding.colorPicker.setColorListener(new ColorEnvelopeListener() {
            @Override
            public void onColorSelected(ColorEnvelope colorValue, boolean fromUser) {
                // Each selection updates the shared field and repaints the preview at once;
                // persisting is left to onSaveClick.
                textColor = colorValue.getColor();
                applyTextColor();
            }
        });
    }

    private void onBarlowCondensedClick(View view) {
        fontStyle = BaseTypeface.STYLE.Barlow_Condensed;
        fontWeight = 0;
        updateFontSelection();
    }

    private void onChangaClick(View view) {
        fontStyle = BaseTypeface.STYLE.Changa;
        fontWeight = 6;
        updateFontSelection();
    }

    private void onIbmPlexMonoClick(View view) {
        fontStyle = BaseTypeface.STYLE.IBM_Plex_Mono;
        fontWeight = 1;
        updateFontSelection();
    }

    private void onCrimsonProClick(View view) {
        fontStyle = BaseTypeface.STYLE.Crimson_Pro;
        fontWeight = 5;
        updateFontSelection();
    }

    private void onFiraCodeClick(View view) {
        fontStyle = BaseTypeface.STYLE.Fira_Code;
        fontWeight = 1;
        updateFontSelection();
    }

    private void onMuseoModernoClick(View view) {
        fontStyle = BaseTypeface.STYLE.Museo_Moderno;
        fontWeight = 0;
        updateFontSelection();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lays content out behind the status and navigation bars; the statusBarSpace spacer sized
        // below keeps the header from sitting under the status bar.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
        binding = SettingsLSLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.statusBarSpace.getLayoutParams();
        params.height = AppState.getInstance().getStatusBarHeight();
        binding.statusBarSpace.setLayoutParams(params);
        // The stored values must be in the fields before initViews, updateFontSelection and
        // applyTextColor run, because all three read them.
        textColor = AppSettings.getInstance().getLsCustomHeaderColor();
        fontStyle = AppSettings.getInstance().getLsCustomHeaderTypefaceStyle();
        fontWeight = AppSettings.getInstance().getLsCustomHeaderTypefaceInt();
        initViews();
        bindClickListeners();
        updateFontSelection();
        applyTextColor();
        // A no-argument Handler binds to the calling thread's looper, here the main thread, so
        // clockUpdater may touch views. It is created before the first post because the runnable
        // re-posts through this field.
        handler = new Handler();
        handler.post(clockUpdater);
        AsyncExecutor.execute(this::loadWallpaper);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // handler is assigned late in onCreate, hence the null check; removing the callbacks stops
        // the self-reposting clock from running on after the activity is destroyed.
        if (handler != null) {
            handler.removeCallbacks(clockUpdater);
        }
    }
}
