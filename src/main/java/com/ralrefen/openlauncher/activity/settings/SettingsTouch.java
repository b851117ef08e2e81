/*
 * Shows the floating touch settings: switches for enabling the touch panel, its animation, moving
 * it to the screen edge and saving its position, plus rows showing the action bound to single tap,
 * double tap and long press. onCreate inflates the layout, fills every control from AppState and
 * AppSettings, then attaches listeners that write each change straight back. Gesture rows open
 * SettingsTouchSelectAction for premium users, and when that screen returns RESULT_OK the labels
 * are read again.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.content.Intent;
import android.os.Bundle;

import androidx.cardview.widget.CardView;

import com.ralrefen.openlauncher.activity.ProAdsActivity;
import com.ralrefen.openlauncher.service.OverlayService;
import com.launcher.launcher2022.R;

import app.database2.AppSettings;
import app.lockscreen.SettingsTouchBinding;

import base.BaseActivity;

import util.AppState;

public class SettingsTouch extends BaseActivity {
    private SettingsTouchBinding binding;

    // Custom actions are a pro feature; other users are sent to the upgrade screen
    private void openSelectAction(int id) {
        if (!AppState.getInstance().isPremium()) {
            startActivity(new Intent(this, ProAdsActivity.class));
        } else {
            // The gesture id (0 single tap, 1 double tap, 2 long press) travels as the "id" extra,
            // and request code 1234 is the one onActivityResult checks for.
            Intent intent = new Intent(this, SettingsTouchSelectAction.class);
            intent.putExtra("id", id);
            startActivityForResult(intent, 1234);
        }
    }

    private void setListeners() {
        binding.back.setOnClickListener(view -> SettingsTouch.this.onBackPressed());
        binding.swTouchEnable.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            AppState.getInstance().setTouchEnabled(isChecked);
            // After the flag is stored, OverlayService is started with "ACTION_DRAW_TOUCH" so the
            // overlay can act on the new state.
            OverlayService.startServiceExt(SettingsTouch.this, "ACTION_DRAW_TOUCH");
        });
        binding.swTouchAnimation.setOnCheckedChangeListener((compoundButton, isChecked) -> AppSettings.getInstance().setTouchAnimation(isChecked));
        binding.swTouchMoveToEdge.setOnCheckedChangeListener((compoundButton, isChecked) -> AppSettings.getInstance().setTouchMoveToEdge(isChecked));
        binding.swTouchSavePosition.setOnCheckedChangeListener((compoundButton, isChecked) -> AppSettings.getInstance().setTouchSavePosition(isChecked));
        binding.llSingleTap.setOnClickListener(view -> SettingsTouch.this.openSelectAction(0));
        binding.llDoubleTap.setOnClickListener(view -> SettingsTouch.this.openSelectAction(1));
        binding.llLongPress.setOnClickListener(view -> SettingsTouch.this.openSelectAction(2));
    }

    private void loadSettings() {
        updateSwitches();
    }

    /**
     * Reads every value fresh from the stores, so onActivityResult can reuse it to refresh the
     * gesture labels after a pick.
     */
    private void updateSwitches() {
        binding.swTouchEnable.setChecked(AppState.getInstance().isTouchEnabled());
        binding.swTouchAnimation.setChecked(AppSettings.getInstance().isTouchAnimation());
        binding.swTouchMoveToEdge.setChecked(AppSettings.getInstance().isTouchMoveToEdge());
        binding.swTouchSavePosition.setChecked(AppSettings.getInstance().isTouchSavePosition());
        binding.tvSingleTap.setText(AppSettings.getInstance().getTouchCustomActionLabel(0));
        binding.tvDoubleTap.setText(AppSettings.getInstance().getTouchCustomActionLabel(1));
        binding.tvLongPress.setText(AppSettings.getInstance().getTouchCustomActionLabel(2));
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // Only dark mode repaints the top block and the three cards with the theme background; in
        // light mode the layout's own colours stay.
        if (AppSettings.getInstance().isDarkMode()) {
            findViewById(R.id.llBlock0).setBackgroundColor(getBackgroundColor());
            ((CardView) findViewById(R.id.cardView0)).setCardBackgroundColor(getBackgroundColor());
            ((CardView) findViewById(R.id.cardView1)).setCardBackgroundColor(getBackgroundColor());
            ((CardView) findViewById(R.id.cardView2)).setCardBackgroundColor(getBackgroundColor());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker sets RESULT_OK only after saving a choice, so backing out leaves the labels
        // unchanged.
        if (requestCode == 1234 && resultCode == RESULT_OK) {
            this.updateSwitches();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = SettingsTouchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Settings are loaded before any listener exists, so the setChecked calls here don't fire
        // the listeners, which would write the values back and start OverlayService.
        loadSettings();
        setListeners();
    }

}
