/*
 * Paints a slice of a shared blurred wallpaper bitmap behind the card, before ThemeBackground
 * draws its own content. The caller passes the bitmap each frame through updateBlur. updateBlur
 * compares it and the card's screen position with what it last saw, and only on a change calls
 * setBlurBitmap to invalidate. draw scales the card's screen rectangle down by four into the
 * bitmap and stretches that slice over the card, clipped to rounded corners.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.ralrefen.openlauncher.theme.ThemeBackground;

import util.StringUtils;

/**
 * The card behind a notification: the part of the blurred wallpaper (a bitmap of a quarter of the
 * screen's size) that lies under it, in rounded corners, below its own background.
 */
public class BlurViewNotification extends ThemeBackground {
    private Bitmap blurred;
    private final int[] location = new int[2];
    private final int[] checkedAt = new int[2];
    private final int[] drawnAt = new int[2];
    private final Path clip = new Path();

    public BlurViewNotification(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * show false drops the blur.
     */
    public void setBlurBitmap(boolean show, Bitmap blurred) {
        this.blurred = show ? blurred : null;
        invalidate();
    }

    /**
     * Before each frame: redraws only when the bitmap or the card's place on screen changed since
     * the last frame.
     */
    public void updateBlur(boolean show, Bitmap blurred) {
        getLocationOnScreen(location);
        // Compares against the bitmap that would be kept, so once the blur is dropped, show false
        // with any bitmap counts as no change.
        if ((show ? blurred : null) != this.blurred || location[0] != checkedAt[0] || location[1] != checkedAt[1]) {
            checkedAt[0] = location[0];
            checkedAt[1] = location[1];
            setBlurBitmap(show, blurred);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (blurred != null && getWidth() > 0) {
            getLocationOnScreen(drawnAt);
            float radius = StringUtils.dpToPx(getContext(), 14);
            clip.reset();
            clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(clip);
            // Screen coordinates are divided by 4 to match the quarter-size bitmap; for example, a
            // 1000 x 300 px card at (40, 800) reads the source rectangle (10, 200)-(260, 275).
            Rect source = new Rect(drawnAt[0] / 4, drawnAt[1] / 4, (drawnAt[0] + getWidth()) / 4, (drawnAt[1] + getHeight()) / 4);
            canvas.drawBitmap(blurred, source, new Rect(0, 0, getWidth(), getHeight()), null);
            canvas.restore();
        }
        super.draw(canvas);
    }
}
