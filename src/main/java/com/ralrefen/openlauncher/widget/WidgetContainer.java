/*
 * A FrameLayout that wraps a given AppWidgetHostView and makes it fill the container in both
 * directions.
 */
package com.ralrefen.openlauncher.widget;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.widget.FrameLayout;

/**
 * Holds one placed app widget's host view on a page or on the widget panel.
 */
public class WidgetContainer extends FrameLayout {
    public WidgetContainer(Context context, AppWidgetHostView hostView) {
        super(context);
        addView(hostView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
