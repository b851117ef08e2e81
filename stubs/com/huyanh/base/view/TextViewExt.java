/*
 * Stand-in for the maker's library (com.huyanh.base), which is not to be had here: a plain
 * AppCompat TextView in the launcher's regular typeface.
 */
package com.huyanh.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.huyanh.base.dao.BaseTypeface;

public class TextViewExt extends AppCompatTextView {
    public TextViewExt(Context context) {
        this(context, null);
    }

    public TextViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getTypeface() == null || !getTypeface().isBold()) {
            setTypeface(BaseTypeface.getRegular());
        }
    }

    /**
     * A theme's font: the font file typeface + ext among the app's assets; none, or one that
     * cannot be read, keeps the current font.
     */
    public void applyFont(String typeface, String ext) {
        if (typeface == null) {
            return;
        }
        try {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), typeface + (ext == null ? "" : ext)));
        } catch (Exception ignored) {
        }
    }
}
