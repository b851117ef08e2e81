/*
 * A ViewPager with no behaviour of its own beyond the two-argument constructor used when it is
 * inflated from XML.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the slide menu's promotional banner.
 */
public class ViewPagerSMBanner extends ViewPager {
    public ViewPagerSMBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
