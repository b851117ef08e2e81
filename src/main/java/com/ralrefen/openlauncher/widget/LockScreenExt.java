/*
 * After inflation, finds its keypad, pattern view, message and cancel button, and routes both the
 * keypad's code and the pattern's result to check, which compares them with the stored passcode.
 * lock arms the lock and stores the callback. needsCode tells the caller whether to ask for the
 * code, and showCode shows the keypad or the pattern according to the stored style. A right code
 * clears locked and runs the callback, while Cancel only hides the layer and leaves the lock up.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.launcher.launcher2022.R;

import app.database2.AppSettings;

/**
 * The lock of the lock screen, a layer over the Notification Center's panel. While the lock is up
 * and security is on with a passcode or pattern set, leaving the panel first asks for that code:
 * the right one unlocks, a wrong one is refused.
 */
public class LockScreenExt extends FrameLayout {
    private TextView message;
    private KeyBoardPIN keyboard;
    private PatternLockView patternLockView;
    private boolean locked;
    private Runnable onUnlock;

    public LockScreenExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        message = findViewById(R.id.tvMsg);
        keyboard = findViewById(R.id.keyboard);
        patternLockView = findViewById(R.id.patternLockView);
        keyboard.setListener(this::check);
        patternLockView.setOnPatternListener(this::check);
        findViewById(R.id.tvCancel).setOnClickListener(v -> hideCode());
    }

    /**
     * Puts the lock up; onUnlock runs when the right code is given.
     */
    public void lock(Runnable onUnlock) {
        this.onUnlock = onUnlock;
        // The layer starts hidden after arming, and showCode reveals it when the code is needed.
        locked = true;
        hideCode();
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Whether leaving needs the code: the lock is up, security is on and a style with its code is
     * stored (0 PIN, 1 pattern).
     */
    public boolean needsCode() {
        AppSettings settings = AppSettings.getInstance();
        return locked && settings.isLockScreenSecurityEnable() && settings.getLockScreenSecurityStyle() != -1
                && !settings.getContentPasscode().isEmpty();
    }

    public void showCode() {
        // Any stored style other than 0 shows the pattern view instead of the keypad.
        boolean pin = AppSettings.getInstance().getLockScreenSecurityStyle() == 0;
        message.setText(pin ? R.string.ls_enter_passcode : R.string.ls_draw_pattern);
        keyboard.clear();
        keyboard.setVisibility(pin ? VISIBLE : GONE);
        patternLockView.clearPattern();
        patternLockView.setVisibility(pin ? GONE : VISIBLE);
        setVisibility(VISIBLE);
    }

    public void unlock() {
        locked = false;
        hideCode();
    }

    private void hideCode() {
        setVisibility(GONE);
    }

    private void check(String code) {
        // The pattern result is compared as a string with the same stored passcode that the PIN
        // uses.
        if (code.equals(AppSettings.getInstance().getContentPasscode())) {
            unlock();
            if (onUnlock != null) {
                onUnlock.run();
            }
        } else {
            // A wrong code keeps the layer up and clears both inputs for another try; the callback
            // does not run.
            message.setText(R.string.ls_wrong_code);
            keyboard.clear();
            patternLockView.clearPattern();
        }
    }
}
