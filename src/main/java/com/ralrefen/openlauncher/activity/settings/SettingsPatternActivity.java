/*
 * Reuses the PIN screen's two-step flow, with a drawn pattern in place of the keypad.
 */
package com.ralrefen.openlauncher.activity.settings;

/**
 * Sets the lock screen's pattern: drawn twice, and stored with the pattern style (1) only when both
 * agree.
 */
public class SettingsPatternActivity extends SettingsPINActivity {
    @Override
    protected boolean isPattern() {
        return true;
    }
}
