/*
 * Stand-in for the maker's library (com.huyanh.base), which is not to be had here: a plain
 * AppCompat EditText in the launcher's regular typeface.
 */
package com.huyanh.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.huyanh.base.dao.BaseTypeface;

public class EditTextExt extends AppCompatEditText {
    public EditTextExt(Context context) {
        this(context, null);
    }

    public EditTextExt(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(BaseTypeface.getRegular());
    }
}
