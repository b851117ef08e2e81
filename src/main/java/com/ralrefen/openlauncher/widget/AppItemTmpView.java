/*
 * Draws the icon drawable taken from an AppIconView as a square of that icon's size.
 * setAppItemView copies the size and the drawable, then requests a new measure and a redraw.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import app.ui.AppIconView;

/**
 * A copy of a home icon drawn over it while its long-press menu opens, so the press animation can
 * scale it without touching the real icon.
 */
public class AppItemTmpView extends View {
    private Drawable icon;
    private int size;

    public AppItemTmpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAppItemView(AppIconView view) {
        // The float size is truncated to whole pixels; for example, 143.7 becomes 143.
        size = (int) view.getIconSize();
        icon = view.getIcon();
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before setAppItemView is called, the view measures 0 x 0 and draws nothing.
        if (icon != null) {
            icon.setBounds(0, 0, size, size);
            icon.draw(canvas);
        }
    }
}
