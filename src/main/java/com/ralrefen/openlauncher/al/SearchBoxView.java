/*
 * Draws a search box that cannot be edited: a rounded rectangle filling the whole view, with the
 * hint text centred in it. All drawing happens in onDraw, which reads darkMode on every pass. The
 * owner changes the look by setting the field and calling invalidate.
 */
package com.ralrefen.openlauncher.al;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.launcher.launcher2022.R;

import util.StringUtils;

/**
 * The App Library's search field as it looks before a tap: a rounded box with the hint, lighter or
 * darker after darkMode. A tap opens the real search bar.
 */
public class SearchBoxView extends View {
    /**
     * Read on every draw; the owner sets it and calls invalidate.
     */
    public boolean darkMode;
    /**
     * The paints and the rectangle are reused across draws, so onDraw allocates nothing; only the
     * colours and the bounds change on each frame.
     */
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private final String hint;

    public SearchBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hint = context.getString(R.string.al_search_hint);
        textPaint.setTextSize(StringUtils.dpToPx(context, 16));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boxPaint.setColor(ContextCompat.getColor(getContext(), darkMode ? R.color.black50 : R.color.white30));
        textPaint.setColor(ContextCompat.getColor(getContext(), darkMode ? R.color.Dark_TextColorSec : R.color.white));
        box.set(0, 0, getWidth(), getHeight());
        // The corners are a quarter of the height, so a box 40 px high gets a 10 px radius.
        float radius = getHeight() / 4f;
        canvas.drawRoundRect(box, radius, radius, boxPaint);
        // ascent is negative, so the baseline (h - ascent - descent) / 2 centres the glyphs
        // vertically; for example, h 40, ascent -15 and descent 4 give 25.5.
        canvas.drawText(hint, getWidth() / 2f, (getHeight() - textPaint.ascent() - textPaint.descent()) / 2f, textPaint);
    }
}
