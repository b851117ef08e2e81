/*
 * Runs a two-step entry for the lock screen code. The keyboard and the pattern view both send what
 * the user entered to onCode, and isPattern decides which of the two is visible. The first entry
 * is held in a field. A matching second entry saves both the code and the style, while a mismatch
 * clears the first entry so the next entry starts over.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.andrognito.patternlockview.PatternLockView;
import com.launcher.launcher2022.R;
import com.ralrefen.openlauncher.widget.KeyBoardPIN;

import app.database2.AppSettings;
import base.BaseActivity;

/**
 * Sets the lock screen's passcode: typed twice, and stored with the PIN style (0) only when both
 * agree; a mismatch is refused and starts over.
 */
public class SettingsPINActivity extends BaseActivity {
    private TextView message;
    private KeyBoardPIN keyboard;
    private PatternLockView patternLockView;
    /**
     * Null means the next code is a first entry; it is set by the first entry and cleared again by
     * a mismatch.
     */
    private String first;

    /**
     * SettingsPatternActivity draws a pattern (style 1) instead.
     */
    protected boolean isPattern() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_passcode);
        message = findViewById(R.id.tvMsg);
        keyboard = findViewById(R.id.keyboard);
        patternLockView = findViewById(R.id.patternLockView);
        findViewById(R.id.llBack).setOnClickListener(v -> onBackPressed());
        // Both input views are in the layout; only the one that fits isPattern is shown.
        keyboard.setVisibility(isPattern() ? View.GONE : View.VISIBLE);
        patternLockView.setVisibility(isPattern() ? View.VISIBLE : View.GONE);
        // Both listeners feed the same handler, so the two-step logic is shared.
        keyboard.setListener(this::onCode);
        patternLockView.setOnPatternListener(this::onCode);
        message.setText(isPattern() ? R.string.ls_pattern_new : R.string.ls_passcode_new);
    }

    private void onCode(String code) {
        // Clears the drawn pattern so the next drawing starts from an empty grid.
        patternLockView.clearPattern();
        if (first == null) {
            first = code;
            message.setText(isPattern() ? R.string.ls_pattern_again : R.string.ls_passcode_again);
        } else if (first.equals(code)) {
            // The code and its style are saved together, so the lock screen knows how to check the
            // code.
            AppSettings.getInstance().setContentPasscode(code);
            AppSettings.getInstance().setLockScreenSecurityStyle(isPattern() ? 1 : 0);
            Toast.makeText(this, R.string.ls_code_saved, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // The first entry is forgotten, so the next code counts as a fresh first entry.
            first = null;
            message.setText(isPattern() ? R.string.ls_pattern_mismatch : R.string.ls_passcode_mismatch);
        }
    }
}
