/*
 * A FrameLayout panel whose only added behaviour is hide, which takes it out of view and out of
 * the layout.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A panel shown over the home screen; the long-press menu hides it when an app is uninstalled.
 */
public class OverlayPanel extends FrameLayout {
    public OverlayPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hide() {
        // GONE rather than INVISIBLE, so the panel also gives up its space in the parent's layout.
        setVisibility(View.GONE);
    }
}
