/*
 * Draws a vertical index of first letters and reports the letter under the finger. refresh
 * collects the installed apps' first characters, sorts them, and moves "#" to the end. onMeasure
 * asks for a fixed height per letter. onDraw and onTouchEvent both split the actual height into
 * equal slots, so a touch maps to the letter drawn there. lastLetter keeps the listener from
 * firing twice for the same letter during one gesture.
 */
package com.ralrefen.openlauncher.al;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.launcher.launcher2022.R;
import com.ralrefen.openlauncher.model.App;

import java.util.ArrayList;
import java.util.TreeSet;

import app.database2.AppManager;
import util.StringUtils;

/**
 * The letter bar beside the App Library's list: the first letters of the apps, A-Z with # last.
 * Touching or sliding over a letter hands it to the listener once per letter.
 */
public class FastScrollView extends View {

    public interface FastScrollViewListener {
        void onLetter(String letter);
    }

    /**
     * Holds the letters in display order; the sorted letters come first and "#" is last when
     * present.
     */
    private final ArrayList<String> letters = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private FastScrollViewListener listener;
    /**
     * Reset to null on up or cancel, so touching the same letter again fires again.
     */
    private String lastLetter;

    public FastScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        // The text size is set in dp, so letters keep the same physical size across screen
        // densities.
        paint.setTextSize(StringUtils.dpToPx(context, 11));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(true);
    }

    public void setFastScrollViewListener(FastScrollViewListener listener) {
        this.listener = listener;
    }

    /**
     * Takes the letters anew from the installed apps.
     */
    public void refresh() {
        // The TreeSet sorts the characters and drops duplicates. Apps starting with M, M and #
        // give {"#", "M"}, because "#" sorts before letters.
        TreeSet<String> firstChars = new TreeSet<>();
        // Iterates a copy, so changes to the manager's list during the loop do not reach this
        // iteration.
        for (App app : new ArrayList<>(AppManager.getInstance(getContext()).getApps())) {
            firstChars.add(app.getFirstChar());
        }
        letters.clear();
        // "#" is taken out of the sorted set and appended afterwards, so {"#", "M"} becomes ["M",
        // "#"].
        boolean other = firstChars.remove("#");
        letters.addAll(firstChars);
        if (other) {
            letters.add("#");
        }
        // requestLayout is needed because the measured height depends on the number of letters.
        requestLayout();
        invalidate();
    }

    private int letterHeight() {
        return StringUtils.dpToPx(getContext(), 16);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The bar asks for 24 dp of width and 16 dp of height per letter, plus padding. At density
        // 2, 27 letters ask for 864 px plus padding, and resolveSize lets the parent cap that.
        setMeasuredDimension(resolveSize(StringUtils.dpToPx(getContext(), 24), widthMeasureSpec),
                resolveSize(letters.size() * letterHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) return;
        // Slots are cut from the real height, so letters spread evenly even when the parent gives
        // a different height than requested.
        float slot = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) letters.size();
        // ascent is negative, so this baseline centres the glyph vertically within its slot.
        float baseline = (slot - paint.ascent() - paint.descent()) / 2f;
        for (int i = 0; i < letters.size(); i++) {
            canvas.drawText(letters.get(i), getWidth() / 2f, getPaddingTop() + i * slot + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An empty bar does not take the touch, so it reaches the views beneath.
        if (letters.isEmpty()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The library would take a sideways slip as a swipe; the bar keeps the touch.
                getParent().requestDisallowInterceptTouchEvent(true);
                // falls through: the touched letter counts at once
            case MotionEvent.ACTION_MOVE:
                // Uses the same slot arithmetic as onDraw, so the touched point maps to the letter
                // drawn there.
                float slot = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) letters.size();
                // With 320 px of height, no padding and 20 letters, each slot is 16 px, so y = 50
                // gives index 3.
                int index = (int) ((event.getY() - getPaddingTop()) / slot);
                // The index is clamped, so sliding above or below the bar selects the first or
                // last letter.
                String letter = letters.get(Math.max(0, Math.min(letters.size() - 1, index)));
                // The listener fires only when the letter changes, not on every move event.
                if (!letter.equals(lastLetter)) {
                    lastLetter = letter;
                    if (listener != null) listener.onLetter(letter);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastLetter = null;
                return true;
        }
        // Other actions are consumed too, so the bar keeps the whole gesture.
        return true;
    }
}
