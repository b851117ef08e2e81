/*
 * Turns a ThemeConfig.Background into this view's background, preferring its image and otherwise
 * drawing a filled rounded rectangle.
 */
package com.ralrefen.openlauncher.theme;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import util.StringUtils;

/**
 * A view that shows a theme's background behind content: its image, or a rounded rectangle.
 */
public class ThemeBackground extends View {

    public ThemeBackground(Context context) {
        this(context, null);
    }

    public ThemeBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * null clears the background.
     */
    public void setBg(ThemeConfig.Background bg) {
        if (bg == null) {
            setBackground(null);
        } else if (bg.drawable != null) {
            // A copy made from the constant state keeps bounds and state changes on this view from
            // reaching other views that share the same Background; drawables without one are set
            // directly.
            setBackground(bg.drawable.getConstantState() != null ? bg.drawable.getConstantState().newDrawable(getResources()) : bg.drawable);
        } else {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(bg.color);
            // radius is in dp and is converted to px here.
            shape.setCornerRadius(StringUtils.dpToPx(getContext(), bg.radius));
            setBackground(shape);
        }
    }
}
