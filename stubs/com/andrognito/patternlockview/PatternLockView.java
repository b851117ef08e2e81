/*
 * Replacement for andrognito's PatternLockView (a library not to be had here), written from how the
 * launcher uses it: a 3x3 grid of dots joined by dragging a finger over them. When the finger
 * lifts, the listener gets the dots in the order joined, as their indices (0-8, row by row) in a
 * string, e.g. "0125".
 */
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class PatternLockView extends View {

    public interface OnPatternListener {
        void onPattern(String pattern);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final StringBuilder pattern = new StringBuilder();
    private OnPatternListener listener;
    private float fingerX = -1, fingerY;

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void clearPattern() {
        pattern.setLength(0);
        fingerX = -1;
        invalidate();
    }

    private float centerX(int dot) {
        return getWidth() * (dot % 3 * 2 + 1) / 6f;
    }

    private float centerY(int dot) {
        return getHeight() * (dot / 3 * 2 + 1) / 6f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
            case MotionEvent.ACTION_MOVE:
                fingerX = event.getX();
                fingerY = event.getY();
                int dot = (int) (fingerY * 3 / getHeight()) * 3 + (int) (fingerX * 3 / getWidth());
                // A dot joins when the finger is within a third of a cell of its centre.
                if (fingerX >= 0 && fingerY >= 0 && fingerX < getWidth() && fingerY < getHeight()
                        && Math.hypot(fingerX - centerX(dot), fingerY - centerY(dot)) < getWidth() / 9f
                        && pattern.indexOf(String.valueOf(dot)) < 0) {
                    pattern.append(dot);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                fingerX = -1;
                invalidate();
                if (listener != null && pattern.length() > 0) {
                    listener.onPattern(pattern.toString());
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getWidth() / 30f;
        for (int dot = 0; dot < 9; dot++) {
            canvas.drawCircle(centerX(dot), centerY(dot), pattern.indexOf(String.valueOf(dot)) < 0 ? radius : radius * 1.6f, paint);
        }
        for (int i = 1; i < pattern.length(); i++) {
            int a = pattern.charAt(i - 1) - '0', b = pattern.charAt(i) - '0';
            canvas.drawLine(centerX(a), centerY(a), centerX(b), centerY(b), paint);
        }
        if (fingerX >= 0 && pattern.length() > 0) {
            int last = pattern.charAt(pattern.length() - 1) - '0';
            canvas.drawLine(centerX(last), centerY(last), fingerX, fingerY, paint);
        }
    }
}
