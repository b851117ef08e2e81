/*
 * Stand-in for the maker's library (com.huyanh.base), which is not to be had here: the layout that
 * holds its banner ads. There are no ads in this build, so it is an empty view that takes no room.
 */
package com.huyanh.base.adsnew;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BannerAdsLayout extends RelativeLayout {
    public BannerAdsLayout(Context context) {
        this(context, null);
    }

    public BannerAdsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }
}
