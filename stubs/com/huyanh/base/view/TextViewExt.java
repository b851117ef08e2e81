/*
 * Stand-in for the maker's library (com.huyanh.base), which is not to be had here: a plain
 * AppCompat TextView in the launcher's regular typeface.
 */
package com.huyanh.base.view;

import android.content.Context;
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
}
