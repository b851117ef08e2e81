/*
 * Stand-in for the maker's library (com.huyanh.base), which is not to be had here: its banner ad
 * view. There are no ads in this build, so it is an empty view that takes no room.
 */
package com.huyanh.base.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {
    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }
}
