/*
 * Builds the keypad in code: a line of dots above four rows of three keys, with the typed digits
 * kept in a StringBuilder. Each digit key calls type, which appends the digit and redraws the
 * dots. When the buffer reaches the length from AppSettings, type empties it and hands the code to
 * the listener; delete drops the last digit. The length is read from the settings on every call,
 * so a changed setting applies at the next key.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.huyanh.base.view.TextViewExt;
import com.launcher.launcher2022.R;

import app.database2.AppSettings;
import util.StringUtils;

/**
 * The passcode keypad: a row of dots for the digits typed, the keys 1-9 and 0 and a delete key.
 * When as many digits as the passcode has are typed, the listener gets them and the keypad empties.
 */
public class KeyBoardPIN extends LinearLayout {

    public interface OnCodeListener {
        void onCode(String code);
    }

    private final TextViewExt dots;
    private final StringBuilder code = new StringBuilder();
    private OnCodeListener listener;

    public KeyBoardPIN(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        dots = new TextViewExt(context);
        dots.setGravity(Gravity.CENTER);
        dots.setTextColor(Color.WHITE);
        dots.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        addView(dots, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The twelve entries fill the 4 x 3 grid at index row*3+column. Index 9 is a blank spacer,
        // and index 11 is the delete key, drawn in 15 sp text instead of the digits' 28 sp.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", context.getString(R.string.pin_delete)};
        int size = StringUtils.dpToPx(context, 72);
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            line.setGravity(Gravity.CENTER);
            for (int column = 0; column < 3; column++) {
                String key = keys[row * 3 + column];
                TextViewExt button = new TextViewExt(context);
                button.setText(key);
                button.setGravity(Gravity.CENTER);
                button.setTextColor(Color.WHITE);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, row * 3 + column == 11 ? 15 : 28);
                // Keys are told apart by label length: a one-character label types itself, a
                // longer label deletes, and the empty spacer gets neither a background nor a
                // listener.
                if (key.length() == 1) {
                    button.setBackgroundResource(R.drawable.pin_key_bg);
                    button.setOnClickListener(v -> type(key));
                } else if (!key.isEmpty()) {
                    button.setOnClickListener(v -> delete());
                }
                LayoutParams params = new LayoutParams(size, size);
                // The side margins are a sixth of the key size and the top and bottom margins an
                // eighth; for example, 72 dp keys at 3x density are 216 px, with 36 px and 27 px
                // margins.
                params.setMargins(size / 6, size / 8, size / 6, size / 8);
                line.addView(button, params);
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        showDots();
    }

    public void setListener(OnCodeListener listener) {
        this.listener = listener;
    }

    /**
     * Passcodes have 4 digits, or 6 unless the 4-digit setting is on.
     */
    public static int length() {
        return AppSettings.getInstance().isLcPin4digit() ? 4 : 6;
    }

    public void clear() {
        code.setLength(0);
        showDots();
    }

    private void type(String digit) {
        code.append(digit);
        showDots();
        // The buffer is cleared before the listener runs, so a listener that reacts to a wrong
        // code already sees an empty keypad.
        if (code.length() == length()) {
            String typed = code.toString();
            clear();
            if (listener != null) {
                listener.onCode(typed);
            }
        }
    }

    private void delete() {
        if (code.length() > 0) {
            code.setLength(code.length() - 1);
            showDots();
        }
    }

    private void showDots() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length(); i++) {
            text.append(i < code.length() ? "\u25CF" : "\u25CB");
        }
        dots.setText(text);
    }
}
